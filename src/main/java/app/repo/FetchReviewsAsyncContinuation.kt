package app.repo

class FetchReviewsAsyncContinuation(
    private val repo: ReviewRepo,
    private val source: DataSource
) {
    /**
     * The source is fixed at construction, so every call takes the same fetch path.
     */
    suspend operator fun invoke() = repo.fetchReviews(source)
}
