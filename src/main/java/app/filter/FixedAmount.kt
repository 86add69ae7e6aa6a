/*
 * Holds a single integer amount as an Amount implementation, nothing more.
 */
package app.filter

class FixedAmount(
        val amount: Int
) : Amount
