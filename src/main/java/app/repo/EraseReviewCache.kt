/*
 * Empties the review cache by calling deleteAll on the repo's DAO.
 */
package app.repo

class EraseReviewCache(private val repo: ReviewRepo) {
    suspend operator fun invoke() {
        repo.cache.deleteAll()
    }
}
