/*
 * Outcome of loading reviews: either the review list or the caught exception.
 */
package app.repo

import app.filter.Review

sealed class ReviewListResult {
    class ReviewListSuccess(val data: List<Review>) : ReviewListResult()
    class ReviewListFailure(val error: Exception) : ReviewListResult()
}
