/*
 * Adapts the SDK's feature-support callback to a Boolean continuation. An unsupported answer
 * records SubscriptionIsNotSupported before resuming false, so callers see only the Boolean.
 */
package app.data.loader

import com.revenuecat.purchases.interfaces.Callback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import ru.calmedor.valtalia.android.model.interactor.SubscriptionIsNotSupported

class SubscriptionSupportCallback(private val continuation: Continuation<Boolean>) : Callback<Boolean> {
    override fun onReceived(isSupported: Boolean) {
        if (isSupported) {
            continuation.resume(true)
        } else {
            Logger.record(SubscriptionIsNotSupported)
            continuation.resume(false)
        }
    }
}
