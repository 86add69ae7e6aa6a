/*
 * Turns a billing failure into a message for the user and passes it to the callback.
 * Purchase-library errors are mapped by their code, and a code with no string resource falls back
 * to the error's own message. The app's own billing exceptions are mapped by type, and any other
 * exception gets the generic unknown-error string. The callback is not called when the context is
 * null or the purchase was cancelled.
 */
package ui2

import android.content.Context
import com.revenuecat.purchases.PurchasesErrorCode
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.model.interactor.ActivityProviderIsNull
import ru.calmedor.valtalia.android.model.interactor.BillingIsNotSupported
import ru.calmedor.valtalia.android.model.interactor.PurchasesException
import ru.calmedor.valtalia.android.model.interactor.SubscriptionIsExpired
import ru.calmedor.valtalia.android.model.interactor.SubscriptionIsNotSupported
import ru.calmedor.valtalia.android.model.interactor.UserNotIdentified

fun showError(
    context: Context?,
    exception: Exception,
    block: (String) -> Unit
) {
    // Without a context no string resource can be resolved, so nothing is reported.
    if (context == null) return
    var msgId = R.string.error_unknown_error
    if (exception is PurchasesException) {
        val error = exception.purchasesError
        // A cancelled purchase is not treated as a failure, so the method returns without calling
        // the callback.
        if (error.code != PurchasesErrorCode.PurchaseCancelledError) {
            val codeMsgId = when (error.code) {
                PurchasesErrorCode.NetworkError -> R.string.error_network_error
                PurchasesErrorCode.UnknownError -> R.string.error_unknown_error
                PurchasesErrorCode.StoreProblemError -> R.string.error_store_problem_error
                PurchasesErrorCode.PurchaseNotAllowedError -> R.string.error_purchase_not_allowed_error
                else -> null
            }
            // For example, a network error code resolves to the localized network string, while an
            // unlisted code shows the library's message as is.
            val message = codeMsgId?.let { context.getString(it) }
                ?: error.message
            block(message)
        }
        return
    }

    // Only exceptions that did not come from the purchase library reach this mapping.
    msgId = when (exception) {
        is BillingIsNotSupported -> R.string.error_billing_is_not_supported
        is SubscriptionIsNotSupported -> R.string.error_subscription_is_not_supported
        is ActivityProviderIsNull -> R.string.error_activity_provider_is_null
        is SubscriptionIsExpired -> R.string.error_subscription_is_expired
        is UserNotIdentified -> R.string.error_user_not_identified
        else -> R.string.error_unknown_error
    }
    val message = context.getString(msgId)
    block(message)
}
