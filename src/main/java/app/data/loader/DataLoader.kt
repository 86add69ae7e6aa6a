/*
 * Turns purchase events into content loads. Each PurchaseState emitted on state is collected in
 * order and starts its own load coroutine. Each load decides between the paid and free paths by
 * asking subscriptionInteractor when it runs, reports progress through stateLiveData and failures
 * through dataLiveData, and records lastUpdateTime on success. Purchase events from
 * subscriptionInteractor go only to the observer held in listener, so clearing listener stops any
 * reaction to them.
 */
package app.data.loader

import analytics.AnalyticsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.firebase.PurchaserInfoListener
import app.mvi.LiveEvent
import com.revenuecat.purchases.PurchaserInfo
import data.LoaderAction
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Loads the content for the signed-in user: the bundled data for a user who is not a subscriber,
 * the content database for a subscriber. MainViewModel starts it by setting the listener and
 * emitting a state; purchases and restores reload it.
 */
class DataLoader(
    private val subscriptionInteractor: SubscriptionInteractor,
    private val purchaserInfoListener: PurchaserInfoListener,
    private val service: SubscriptionService,
    private val analyticsManager: AnalyticsManager,
    extContext: CoroutineContext
) : PurchaseObserver, CoroutineScope {

    /**
     * SupervisorJob keeps a failed load from cancelling the collector or the other loads in this
     * scope.
     */
    override val coroutineContext: CoroutineContext = extContext + SupervisorJob()

    /** Receives purchase events while a user is signed in; null after sign-out. */
    val listener = AtomicReference<PurchaseObserver?>()

    /** Each state emitted here loads the content once. */
    val state = MutableSharedFlow<PurchaseState>(extraBufferCapacity = 8)

    /** The loads that have not finished yet. */
    val store: MutableSet<Job> = java.util.Collections.synchronizedSet(mutableSetOf())

    private val loading = MutableLiveData(false)

    /** True while content loads. */
    val stateLiveData: LiveData<Boolean> = loading

    /** Gets a value when a load fails. */
    val dataLiveData = LiveEvent<Exception>()

    /** When the content was last loaded, in milliseconds. */
    var lastUpdateTime = 0L

    private var lastState: PurchaseState = PurchaseState.Idle

    init {
        subscriptionInteractor.setObserver(object : PurchaseObserver {
            override fun onSubscriptionActive() {
                listener.get()?.onSubscriptionActive()
            }

            override fun onPurchased(purchaserInfo: PurchaserInfo) {
                listener.get()?.onPurchased(purchaserInfo)
            }
        })
        // The collector only launches each load and returns, so the buffer drains quickly and
        // several loads can run at the same time.
        launch { state.collect { loadFor(it) } }
    }

    override fun onSubscriptionActive() {
        state.tryEmit(PurchaseState.Restored)
    }

    override fun onPurchased(purchaserInfo: PurchaserInfo) {
        purchaserInfoListener.onPurchaserInfoUpdated(purchaserInfo)
        // The purchaser info is handed on before the reload is queued.
        state.tryEmit(PurchaseState.Idle)
    }

    /** Loads the content again while a user is signed in. */
    fun loadData() {
        // Replays the last state, which is Idle if none has been seen, so a refresh passes the
        // paid path the same state as the load before it.
        if (listener.get() != null) state.tryEmit(lastState)
    }

    fun dispatch(action: LoaderAction) = when (action) {
        LoaderAction.Refresh -> loadData()
    }

    /** Forgets the loaded content: the next user starts from the bundled data or the database. */
    suspend fun load() {
        service.eraseAllCache()
    }

    private fun loadFor(action: PurchaseState) {
        // The state is saved before the load runs, so loadData can replay it even if this load
        // fails.
        lastState = action
        launch {
            loading.postValue(true)
            // Premium status is checked when the load runs, not when the state was emitted, so a
            // purchase that completed in between is seen.
            val result = if (subscriptionInteractor.isPremium()) {
                service.loadPaidUserData(action)
            } else {
                service.loadFreeUserData()
                // The free path always counts as success, so only paid loads can report a failure.
                SyncResult.Success
            }
            if (result is SyncResult.Failure) {
                // A failure with no error still logs and posts an IllegalStateException, so
                // observers always receive a non-null value.
                Logger.record(result.error ?: IllegalStateException("content not loaded"))
                dataLiveData.postValue(result.error ?: IllegalStateException("content not loaded"))
            } else {
                lastUpdateTime = System.currentTimeMillis()
            }
            loading.postValue(false)
        }.also { job ->
            store.add(job)
            // The job leaves store when it completes, whether it finished, failed or was
            // cancelled.
            job.invokeOnCompletion { store.remove(job) }
        }
    }
}
