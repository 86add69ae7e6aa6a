/*
 * Filters reviews by brand: a review is kept when a selected item's name equals its brand, and AND
 * logic is not supported.
 */
package app.filter

import kotlinx.parcelize.Parcelize

@Parcelize
data class BrandFilter(
    override val uid: FilterUid,
    override val title: String,
    override val items: List<DiscreteFilterItem> = emptyList()
) : CompositeFilter {

    override val isAndLogicSupported: Boolean = false
    override var isAndLogicSelected: Boolean = false

    override fun filter(review: Review): Boolean {
        // With no items, every review passes. With items but none selected, every review fails.
        if (items.isEmpty()) return true
        return items.any {
            it.name == review.brand && it.isSelected
        }
    }
}
