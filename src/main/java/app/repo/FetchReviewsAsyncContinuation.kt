/*
 * Captures a ReviewRepo and a DataSource, and invoking the object runs fetchReviews.
 */
package app.repo

import ru.calmedor.valtalia.android.data.repos.DataSource

class FetchReviewsAsyncContinuation(
    private val repo: ReviewRepo,
    private val source: DataSource
) {
    suspend operator fun invoke() = repo.fetchReviews(source)
}
