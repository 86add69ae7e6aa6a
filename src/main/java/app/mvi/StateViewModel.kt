/*
 * Base view model that holds one screen state in LiveData, sends one-shot events through
 * LiveEvent, and collects Rx subscriptions so they are disposed when the model is cleared.
 */
package app.mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class StateViewModel<State : ViewState>(
    val initialState: State? = null
) : ViewModel() {

    val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    val stateLiveData = MutableLiveData<State>()

    /**
     * Reading state before any value is set throws IllegalArgumentException from requireNotNull.
     */
    val state: State
        get() = requireNotNull(stateLiveData.value)

    val eventLiveData: LiveEvent<ViewEvent> by lazy {
        LiveEvent<ViewEvent>()
    }
    val events: LiveData<ViewEvent>
        get() = eventLiveData

    init {
        if (initialState != null) {
            stateLiveData.value = initialState
        }
    }

    /**
     * Registers the disposable and returns it unchanged, so the call can end a subscribe chain.
     */
    fun <T : Disposable> T.addDisposable(): T {
        this.also { disposables.add(it) }
        return this@addDisposable
    }

    fun postEvent(event: ViewEvent) {
        eventLiveData.value = event
    }

    fun setState(state: State) {
        stateLiveData.value = state
    }

    /**
     * Requires an existing state, which the block receives; the block's result replaces it.
     */
    fun updateState(block: State.() -> State) {
        val oldState = stateLiveData.value ?: throw IllegalArgumentException("ViewState can't be null")
        stateLiveData.value = oldState.block()
    }

    public override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
