/*
 * Loads components from the database cache, a local file source or the remote source, according to
 * the requested DataSource. The cache is refreshed whenever a non-empty remote list arrives.
 * getResult and eraseCache run that work on the repo's own coroutine scope.
 */
package app.repo

import app.data.ComponentDao
import app.data.DataSource as FileSource
import app.firebase.FirebaseContentSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ru.calmedor.valtalia.android.data.repos.DataSource
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class ComponentRepo(
    val remote: FirebaseContentSource,
    val local: FileSource,
    val cache: ComponentDao,
    extContext: CoroutineContext
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed child from cancelling its sibling jobs in this scope.
     */
    override val coroutineContext: CoroutineContext = extContext + SupervisorJob()

    suspend fun fetchComponents(source: DataSource): ComponentListResult = when (source) {
        DataSource.cache -> {
            val savedComponents = cache.getAll()
            // An empty cache falls through to the remote fetch, which also refills the cache.
            if (savedComponents.isEmpty()) getRemoteDataAndUpdate()
            else ComponentListResult.ComponentListSuccess(savedComponents)
        }
        // The file path empties the cache, so a later cache request goes to the remote source.
        DataSource.file -> {
            // clean db
            cache.deleteAll()
            ComponentListResult.ComponentListSuccess(local.getComponents())
        }
        else -> getRemoteDataAndUpdate()
    }

    suspend fun getRemoteDataAndUpdate(): ComponentListResult {
        try {
            val components = remote.getComponents()

            // An empty remote list counts as a failure and leaves the existing cache rows in
            // place.
            return if (components.isEmpty()) {
                ComponentListResult.ComponentListFailure(IllegalStateException("empty component list"))
            } else {
                cache.deleteAll()
                cache.insertAll(components)
                ComponentListResult.ComponentListSuccess(components)
            }
        } catch (t: Exception) {
            // Exceptions from the remote call or the DAO are logged and returned as a failure
            // result instead of being thrown.
            Timber.e(t)
            return ComponentListResult.ComponentListFailure(t)
        }

    }

    /**
     * Returns a Deferred that runs on this repo's scope rather than the caller's.
     */
    fun getResult(source: DataSource) = async { FetchComponentsAsyncContinuation(this@ComponentRepo, source)() }

    fun eraseCache() = launch { EraseComponentCache(this@ComponentRepo)() }
}
