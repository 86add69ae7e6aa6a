/*
 * Holds one compile-time integer constant whose value is zero.
 */
package ui.adapters

object Placeholders {
    const val id = 0
}
