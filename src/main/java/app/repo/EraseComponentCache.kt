/*
 * Empties the component cache by calling deleteAll on the repo's DAO.
 */
package app.repo

class EraseComponentCache(private val repo: ComponentRepo) {
    suspend operator fun invoke() {
        repo.cache.deleteAll()
    }
}
