/*
 * Five review orders, whose ordinals 0 to 4 follow declaration order.
 */
package sorting

/**
 * The orders the review lists can be sorted in (List<Review>.sortReviews).
 */
enum class ReviewSorting {
    ByNameA,
    ByNameZ,
    ByDate,
    ByRatingUp,
    ByRatingDown
}
