/*
 * Adapts the SDK's billing-support callback to a Boolean continuation, resuming it with the answer
 * given.
 */
package app.data.loader

import com.revenuecat.purchases.interfaces.Callback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import ru.calmedor.valtalia.android.model.interactor.BillingIsNotSupported

class BillingSupportCallback(private val continuation: Continuation<Boolean>) : Callback<Boolean> {
    override fun onReceived(isSupported: Boolean) {
        if (isSupported) {
            continuation.resume(true)
        } else {
            // The unsupported case is recorded here, so callers only receive false.
            Logger.record(BillingIsNotSupported)
            continuation.resume(false)
        }
    }
}
