/*
 * Keeps favorite uids in step between a remote source and local storage. Fetching copies
 * remote-only uids into local storage, then subscribes to the state subject and forwards each
 * Adding or Removing event to the remote. Pushing copies local-only uids up to the remote. Adding
 * and removing run FavoriteCallable on the io scheduler. The observers of favorite times and of
 * is-favorite query local storage again once at start and on every state emission.
 */
package app.repo

import app.firebase.FirebaseContentSource
import network.NetworkClient
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class FavoriteRepo constructor(
    private val remoteSource: FirebaseContentSource,
    internal val localSource: ComponentRepository,
    extContext: CoroutineContext,
    private val schedulers: NetworkClient
) : ComponentCache, CoroutineScope {

    private val context = extContext + Job()
    /**
     * A BehaviorSubject keeps the latest SyncState and replays it to each new subscriber.
     */
    internal val state = BehaviorSubject.create<SyncState>()
    /**
     * Kept so a repeated fetch or clearAll can dispose the previous forwarding subscription.
     */
    private var subscription: Disposable? = null
    override val coroutineContext: CoroutineContext get() = context

    suspend fun fetchFavoritesAndSubscribe() {
        val remote: Set<String>
        try {
            remote = remoteSource.getFavorites()
        } catch (e: Exception) {
            e.log()
            // If the remote read fails, nothing is copied and no subscription is made.
            return
        }
        val localUids = localSource.getFavorites().map { it.uid }.toSet()
        // Example: remote {a, b} and local {b} give added [a].
        val added = remote.filterNot {
            localUids.contains(it)
        }
        for (add in added) {
            // Remote uids missing locally are stored here; addFavorite inserts a row only when
            // none exists.
            localSource.addFavorite(add)
        }
        // Disposing first stops a repeated fetch from leaving two subscribers that would forward
        // every event twice.
        subscription?.dispose()
        subscription = state.subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ syncState ->
                    when (syncState) {
                        is SyncState.Adding -> remoteSource.addFavorite(syncState.uid)
                        is SyncState.Removing -> remoteSource.removeFavorite(syncState.uid)
                        SyncState.Idle -> {}
                    }
                }, { e ->
                    if (e is ExecutionException) {
                        // For an ExecutionException, the wrapped cause is logged instead of the
                        // wrapper.
                        e.cause?.log()
                    } else {
                        e.log()
                    }
                }, {})
    }

    suspend fun pushLocalData() {
        val remote: Set<String>
        try {
            remote = remoteSource.getFavorites()
        } catch (e: Exception) {
            // Failed to pull remote favorites. Cancel sync
            return
        }
        val local = localSource.getFavorites().map { it.uid }.toSet()
        // Only uploads uids that are missing remotely and never removes remote ones; local {a, c}
        // with remote {a} calls addFavorite(c) only.
        val added = local.filterNot { remote.contains(it) }
        for (favorite in added) {
            remoteSource.addFavorite(favorite)
        }
    }

    override fun fetchFavoritesAndSubscribeAsync() = async { fetchFavoritesAndSubscribe() }

    override fun pushLocalDataAsync() = async { pushLocalData() }

    /**
     * addFavorite passes action 1 and removeFavorite passes 0; completion is ignored and only
     * errors reach onError.
     */
    private fun subscribeCompletable(uid: String, action: Int, onError: Consumer<Throwable>) {
        Completable.fromAction(FavoriteCallable(this, uid, action))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({}, onError)
    }

    override fun addFavorite(uid: String) {
        // An empty uid is ignored without any callback.
        if (uid.isEmpty()) return
        subscribeCompletable(uid, 1, Consumer { e -> e.log() })
    }

    override fun removeFavorite(uid: String) {
        if (uid.isEmpty()) return
        subscribeCompletable(uid, 0, Consumer { e -> e.log() })
    }

    override fun getFavoriteTimes(): Observable<Map<String, Long>> {
        // startWith gives subscribers the current map right away, and every later state event
        // rebuilds it from all stored favorites.
        return state.startWith(SyncState.Idle)
                .map {
                    localSource.getFavorites()
                }
                .map<Map<String, Long>> { favorites ->
                    val map = mutableMapOf<String, Long>()
                    for (favorite in favorites) {
                        // If a uid appears twice, the later favorite's time overwrites the earlier
                        // one.
                        map[favorite.uid] = favorite.time
                    }
                    map
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
    }

    override fun observeIsFavorite(uid: String): Observable<Boolean> {
        // There is no observeOn here, so values arrive on an io scheduler thread, unlike
        // getFavoriteTimes.
        return state
                .startWith(SyncState.Idle)
                .map { localSource.hasFavorite(uid) }
                .subscribeOn(schedulers.io())
    }

    override fun clearAll() {
        // Only stops forwarding state events to the remote; local favorites and the subject stay
        // as they are.
        subscription?.dispose()
    }
}
