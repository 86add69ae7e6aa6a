/*
 * Resumes the suspended purchasePackage call with the SDK's purchase result. Completion first
 * notifies the interactor's observer, if set, then resumes with Success. An error goes through
 * handleError and resumes as an Error wrapping PurchasesException. userCancelled is ignored, so a
 * cancellation is reported like any other error.
 */
package app.data.loader

import com.android.billingclient.api.Purchase
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.MakePurchaseListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import ru.calmedor.valtalia.android.model.interactor.PurchasesException

class PurchaseListener(
    private val interactor: SubscriptionInteractor,
    private val continuation: Continuation<PurchaseInfoOutcome>
) : MakePurchaseListener {
    override fun onCompleted(purchase: Purchase, purchaserInfo: PurchaserInfo) {
        interactor.observer?.onPurchased(purchaserInfo)
        continuation.resume(PurchaseInfoOutcome.Success(purchaserInfo))
    }

    override fun onError(error: PurchasesError, userCancelled: Boolean) {
        interactor.handleError(error)
        continuation.resume(PurchaseInfoOutcome.Error(PurchasesException(error)))
    }
}
