/*
 * Suspending callable that reads the config stored in the ConfigRepo's cache.
 */
package app.repo

class GetCachedConfigAsync(private val repo: ConfigRepo) {
    suspend operator fun invoke() = repo.cache.getConfig()
}
