/*
 * Immutable snapshot of the three stored settings, replaced by a copy on every change.
 */
package preferences

import sorting.BrandSorting
import sorting.ReviewSorting

data class AppPreferences(
    val brandSorting: BrandSorting,
    val reviewSorting: ReviewSorting,
    val isSubscriber: Boolean
)
