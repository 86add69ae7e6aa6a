/*
 * Runs config loading and caching as coroutines in its own scope, which adds a fresh Job to the
 * outer context. Config can come from the remote source or from the local source. A config can be
 * written to, read from or erased in the cache DAO, and reads and erases hand this repo to helper
 * objects.
 */
package app.repo

import app.data.ConfigDao
import app.data.DataSource
import app.filter.Config
import app.firebase.FirebaseContentSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ConfigRepo(
    private val remoteSource: FirebaseContentSource,
    private val localSource: DataSource,
    internal val cache: ConfigDao,
    extContext: CoroutineContext
) : CoroutineScope {

    private val context = extContext + Job()

    override val coroutineContext: CoroutineContext get() = context

    /**
     * Any exception is logged and the deferred result becomes null, so callers awaiting it get
     * null instead of a thrown error.
     */
    fun getRemoteConfigAsync() = async {
        try {
            remoteSource.getConfig()
        } catch (e: Exception) {
            e.log()
            null
        }
    }

    fun getConfigFromFileAsync() = async { localSource.getConfig() }

    fun saveToCache(config: Config) =
        launch {
            // Old rows are deleted first so the newly inserted config is not stored beside earlier
            // ones.
            cache.deleteAll()
            cache.insert(config)
        }

    fun readConfig() = async { GetCachedConfigAsync(this@ConfigRepo)() }

    fun eraseConfig() = launch { EraseConfigCache(this@ConfigRepo)() }
}
