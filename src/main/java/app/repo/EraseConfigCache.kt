/*
 * Empties the ConfigRepo cache through its deleteAll as a suspending callable.
 */
package app.repo

class EraseConfigCache(private val repo: ConfigRepo) {
    suspend operator fun invoke() {
        repo.cache.deleteAll()
    }
}
