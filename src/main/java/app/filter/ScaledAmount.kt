/*
 * Holds a single integer amount as another Amount implementation.
 */
package app.filter

class ScaledAmount(
        val amount: Int
) : Amount
