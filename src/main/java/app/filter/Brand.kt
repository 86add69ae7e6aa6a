/*
 * Holds a brand's name and review count, plus an update flag that defaults to false.
 */
package app.filter

data class Brand(val name: String, val reviewAmount: Int, val hasUpdates: Boolean = false)
