/*
 * Supplies reviews from the database cache, a local file source or the remote source, chosen by
 * DataSource. A non-empty remote result replaces the cache contents. getReviewList and eraseCache
 * launch that work on this repo's scope.
 */
package app.repo

import app.data.DataSource as FileSource
import app.data.ReviewDao
import app.firebase.FirebaseContentSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ru.calmedor.valtalia.android.data.repos.DataSource
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class ReviewRepo(
    val remote: FirebaseContentSource,
    val local: FileSource,
    val cache: ReviewDao,
    extContext: CoroutineContext
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = extContext + SupervisorJob()

    suspend fun fetchReviews(source: DataSource): ReviewListResult = when (source) {
        DataSource.cache -> {
            val savedReviews = cache.getAll()
            // A cache hit returns stored rows unchanged, while an empty cache triggers a remote
            // fetch and refill.
            if (savedReviews.isEmpty()) getRemoteDataAndUpdate()
            else ReviewListResult.ReviewListSuccess(savedReviews)
        }
        // Clearing the cache here means the next cache request fetches remotely instead of serving
        // older rows.
        DataSource.file -> {
            // clean db
            cache.deleteAll()
            ReviewListResult.ReviewListSuccess(local.getReviews())
        }
        else -> getRemoteDataAndUpdate()
    }

    suspend fun getRemoteDataAndUpdate(): ReviewListResult {
        try {
            val reviews = remote.getReviews()
            // An empty remote list is reported as a failure and the cache is not touched.
            return if (reviews.isEmpty()) {
                ReviewListResult.ReviewListFailure(IllegalStateException("empty review list"))
            } else {
                cache.deleteAll()
                cache.insertAll(reviews)
                ReviewListResult.ReviewListSuccess(reviews)
            }
        } catch (t: Exception) {
            // Any Exception from the remote call, deleteAll or insertAll is logged and turned into
            // a failure result.
            Timber.e(t)
            return ReviewListResult.ReviewListFailure(t)
        }
    }

    /**
     * The Deferred is tied to this repo's SupervisorJob, so its failure does not cancel other repo
     * jobs.
     */
    fun getReviewList(source: DataSource) = async { FetchReviewsAsyncContinuation(this@ReviewRepo, source)() }

    /**
     * Returns the Job, which can be joined to wait until the rows are deleted.
     */
    fun eraseCache() = launch { EraseReviewCache(this@ReviewRepo)() }
}
