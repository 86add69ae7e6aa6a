/*
 * The declaration order fixes the ordinals 0 to 3 that the doc comment refers to.
 */
package sorting

/**
 * The orders the brand list can be sorted in, by ordinal: name, name descending, review count,
 * review count descending.
 */
enum class BrandSorting {
    ByName,
    ByNameDesc,
    ByReviewAmount,
    ByReviewAmountDesc
}
