/*
 * Shared behaviour for filters built from discrete items: selection and subtitle come from the
 * selected items, and reset clears them and the logic flag.
 */
package app.filter

interface CompositeFilter : ReviewFilter {

    val items: List<DiscreteFilterItem>

    var isAndLogicSelected: Boolean

    val isAndLogicSupported: Boolean

    override val uid: FilterUid

    override val title: String

    override val isSelected: Boolean
        get() = items.any { it.isSelected }

    override val subtitle: String
        get() = items.filter { it.isSelected }.joinToString { it.name }

    override fun reset() {
        items.forEach { it.isSelected = false }
        isAndLogicSelected = false
    }
}
