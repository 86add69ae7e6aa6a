/*
 * Wraps each observer so it fires only while the pending flag is set. setValue raises the flag,
 * and the first wrapped observer to run lowers it, so other observers skip that value.
 */
package app.mvi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that hands each value to its observers once: a value set before an observer subscribes
 * is delivered then, and is not delivered again after a configuration change.
 */
class LiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        // The flag is raised before super.setValue, which dispatches at once to active observers.
        pending.set(true)
        super.setValue(value)
    }
}
