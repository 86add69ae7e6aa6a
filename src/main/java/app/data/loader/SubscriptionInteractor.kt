/*
 * Wraps the callback-based purchases SDK in suspend functions. Each call suspends on
 * suspendCoroutine and resumes from the SDK's success or error callback, mapping the result to a
 * sealed outcome. A purchase runs billing and subscription support checks and identifies the
 * signed-in user. It then hands the activity and package to the SDK, and a PurchaseListener
 * resumes the caller. The activity provider and observer are mutable fields set from outside.
 * Premium status, subscription status and restore all read the same "content_subscription"
 * entitlement.
 */
package app.data.loader

import app.auth.AuthRepository
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.getPurchaserInfoWith
import com.revenuecat.purchases.identifyWith
import com.revenuecat.purchases.resetWith
import com.revenuecat.purchases.restorePurchasesWith
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import ru.calmedor.valtalia.android.model.interactor.ActivityProviderIsNull
import ru.calmedor.valtalia.android.model.interactor.BillingIsNotSupported
import ru.calmedor.valtalia.android.model.interactor.IdentifyException
import ru.calmedor.valtalia.android.model.interactor.PurchasesException
import ru.calmedor.valtalia.android.model.interactor.SubscriptionIsExpired
import ru.calmedor.valtalia.android.model.interactor.SubscriptionIsNotSupported
import ru.calmedor.valtalia.android.model.interactor.UserIsNullException
import ru.calmedor.valtalia.android.model.interactor.UserNotIdentified

class SubscriptionInteractor(
    private val authRepository: AuthRepository,
    private val purchases: Purchases,
    extContext: CoroutineContext
) : PurchaseRepository, CoroutineScope {

    /**
     * Internal rather than private so PurchaseListener can notify it after a completed purchase;
     * while null, nobody is told.
     */
    internal var observer: PurchaseObserver? = null
    /**
     * Read afresh on every check and purchase. While null, both support checks assume true and
     * purchasePackage ends with ActivityProviderIsNull.
     */
    private var activityProvider: ActivityProvider? = null

    /**
     * Adding SupervisorJob replaces any Job in extContext, so a failing child coroutine of this
     * scope does not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext = extContext + SupervisorJob()

    // Only unexpected failures are reported; user-side errors are ignored
    internal fun handleError(error: PurchasesError) {
        // Only the listed codes reach Logger.record. Every other code falls into the empty else:
        // callers still get the error, but nothing is recorded.
        when (error.code) {
            PurchasesErrorCode.UnexpectedBackendResponseError,
            PurchasesErrorCode.UnknownBackendError,
            PurchasesErrorCode.InvalidCredentialsError,
            PurchasesErrorCode.InvalidAppUserIdError,
            PurchasesErrorCode.UnknownError,
            PurchasesErrorCode.InvalidReceiptError,
            PurchasesErrorCode.ProductNotAvailableForPurchaseError -> {
                Logger.record(PurchasesException(error))
            }
            else -> {}
        }
    }

    /**
     * On error, resumes with Failure after handleError. On success, resumes with the current
     * offering's packages. A missing current offering yields Success with an empty list, so an
     * empty list alone does not signal an error.
     */
    override suspend fun getPackages(): PackagesState {
        return suspendCoroutine { continuation ->
            purchases.getOfferingsWith(
                onError = {
                    handleError(it)
                    continuation.resume(PackagesState.Failure(it))
                },
                onSuccess = {
                    val packages = it.current?.availablePackages ?: listOf()
                    continuation.resume(PackagesState.Success(packages))
                }
            )
        }
    }

    /**
     * Checks run in a fixed order and the first failing one decides the error: billing support,
     * then subscription support, then identification. An identification failure is replaced by
     * UserNotIdentified. The SDK purchase starts only after all three pass.
     */
    override suspend fun purchasePackage(pkg: Package): PurchaseInfoOutcome {

        if (!isBillingSupported()) {
            return PurchaseInfoOutcome.Error(BillingIsNotSupported)
        }

        if (!isSubscriptionSupported()) {
            return PurchaseInfoOutcome.Error(SubscriptionIsNotSupported)
        }

        val result = getCustomerInfo()
        if (result is PurchaseInfoResult.Error) {
            return PurchaseInfoOutcome.Error(UserNotIdentified)
        }

        return suspendCoroutine { continuation ->
            val activity = activityProvider?.getActivity()
            // A missing activity is recorded and returned as an error here, so the caller never
            // waits on a purchase flow that was never started.
            if (activity == null) {
                val exception = ActivityProviderIsNull
                Logger.record(exception)
                continuation.resume(PurchaseInfoOutcome.Error(exception))
            } else {
                // PurchaseListener now holds the continuation and resumes it from onCompleted or
                // onError; the result arrives through that listener, not this block.
                purchases.purchasePackage(
                    activity,
                    pkg,
                    PurchaseListener(this, continuation)
                )
            }
        }
    }

    /**
     * Bridges the SDK's static billing check to a suspend call; BillingSupportCallback resumes
     * with the answer.
     */
    private suspend fun isBillingSupported(): Boolean {
        return suspendCoroutine { continuation ->
            val activity = activityProvider?.getActivity()
            if (activity == null) {
                // Without an activity the check cannot run, so support is assumed
                Logger.record(IllegalStateException("activity provider returns null"))
                continuation.resume(true)
            } else {
                Purchases.isBillingSupported(activity, BillingSupportCallback(continuation))
            }
        }
    }

    /**
     * Same pattern as isBillingSupported, asking about the "subscriptions" feature through
     * SubscriptionSupportCallback.
     */
    private suspend fun isSubscriptionSupported(): Boolean {
        return suspendCoroutine { continuation ->
            val activity = activityProvider?.getActivity()
            if (activity == null) {
                // Without an activity the check cannot run, so support is assumed
                Logger.record(IllegalStateException("activity provider returns null"))
                continuation.resume(true)
            } else {
                Purchases.isFeatureSupported(
                    "subscriptions",
                    activity,
                    SubscriptionSupportCallback(continuation)
                )
            }
        }
    }

    override fun setActivityProvider(activityProvider: ActivityProvider?) {
        this.activityProvider = activityProvider
    }

    override fun setObserver(observer: PurchaseObserver) {
        this.observer = observer
    }

    /**
     * Identifies the SDK with the signed-in user's uid. With no user it returns
     * Error(UserIsNullException) at once, without calling the SDK. An identify failure is recorded
     * and wrapped in IdentifyException.
     */
    override suspend fun getCustomerInfo(): PurchaseInfoResult {
        Logger.debug("sub. try to identify. current id: ${purchases.appUserID}")
        val user = authRepository.getCurrentUser()
        if (user == null) {
            return PurchaseInfoResult.Error(UserIsNullException)
        }
        val displayName = user.displayName
        // The display name, when present, is stored as the customer's email before identifying.
        if (displayName != null) purchases.setEmail(displayName)
        return suspendCoroutine { continuation ->
            purchases.identifyWith(
                user.uid,
                onError = {
                    Logger.record(PurchasesException(it))
                    continuation.resume(PurchaseInfoResult.Error(IdentifyException(it)))
                },
                onSuccess = {
                    continuation.resume(PurchaseInfoResult.Success(it))
                }
            )
        }
    }

    /**
     * Any SDK error yields false without being recorded. True needs the entitlement to exist and
     * be active, so a missing or lapsed one both give false.
     */
    override suspend fun isPremium(): Boolean {
        return suspendCoroutine { continuation ->
            purchases.getPurchaserInfoWith(
                onError = {
                    continuation.resume(false)
                },
                onSuccess = {
                    val entitlement = it.entitlements["content_subscription"]
                    continuation.resume(entitlement != null && entitlement.isActive)
                }
            )
        }
    }

    /**
     * Unlike isPremium, an error goes to handleError and comes back as Error instead of counting
     * as not subscribed.
     */
    override suspend fun getSubscriptionStatus(): SubscriptionStatus {
        return suspendCoroutine { continuation ->
            purchases.getPurchaserInfoWith(
                onError = { error ->
                    handleError(error)
                    continuation.resume(SubscriptionStatus.Error(PurchasesException(error)))
                },
                onSuccess = {
                    val entitlement = it.entitlements["content_subscription"]
                    if (entitlement != null && entitlement.isActive) {
                        continuation.resume(SubscriptionStatus.Subscribed)
                    } else {
                        continuation.resume(SubscriptionStatus.NotSubscribed)
                    }
                })
        }
    }

    /**
     * A successful restore with no active entitlement still returns Error(SubscriptionIsExpired),
     * and onSubscriptionActive runs only for an active one. SDK errors here are wrapped but never
     * passed to handleError.
     */
    override suspend fun restorePurchases(): PurchaseInfoStatus {
        return suspendCoroutine { continuation ->
            purchases.restorePurchasesWith(
                onError = { error ->
                    continuation.resume(PurchaseInfoStatus.Error(PurchasesException(error)))
                },
                onSuccess = { purchaserInfo ->
                    val entitlement = purchaserInfo.entitlements["content_subscription"]
                    if (entitlement != null && entitlement.isActive) {
                        observer?.onSubscriptionActive()
                        continuation.resume(PurchaseInfoStatus.Success(purchaserInfo))
                    } else {
                        continuation.resume(PurchaseInfoStatus.Error(SubscriptionIsExpired))
                    }
                })
        }
    }
}
