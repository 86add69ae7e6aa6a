// Stand-in for RevenueCat's purchases SDK (a billing service that can't be had here). It answers
// unpaid: no entitlement is active, and purchases and restores grant none. Only a test's own call to
// setEntitlementActive may make the user a subscriber. The current offering lists a small fixed
// catalogue of subscription packages so that the subscription screen has something to show.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.interfaces.Callback
import com.revenuecat.purchases.interfaces.MakePurchaseListener
import java.util.Date

enum class PackageType { UNKNOWN, CUSTOM, LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY }

enum class PurchasesErrorCode {
    UnknownError, PurchaseCancelledError, StoreProblemError, PurchaseNotAllowedError,
    PurchaseInvalidError, ProductNotAvailableForPurchaseError, ProductAlreadyPurchasedError,
    ReceiptAlreadyInUseError, InvalidReceiptError, MissingReceiptFileError, NetworkError,
    InvalidCredentialsError, UnexpectedBackendResponseError, InvalidAppUserIdError,
    OperationAlreadyInProgressError, UnknownBackendError, InsufficientPermissionsError,
    PaymentPendingError, InvalidSubscriberAttributesError, ConfigurationError
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.name
}

class Package(val identifier: String, val packageType: PackageType, val product: SkuDetails, val offering: String)

class Offering(val identifier: String, val availablePackages: List<Package>)

class Offerings(val current: Offering?, val all: Map<String, Offering>)

class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val productIdentifier: String,
    val expirationDate: Date?,
    val isSandbox: Boolean
)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class PurchaserInfo(val originalAppUserId: String, val entitlements: EntitlementInfos)

class Purchases private constructor(var appUserID: String) {
    private var email: String? = null
    private val activeByUser = mutableMapOf<String, MutableMap<String, EntitlementInfo>>()
    private val active get() = activeByUser.getOrPut(appUserID) { mutableMapOf() }

    /**
     * The email is only stored here and never reaches any backend, whereas the SDK records it as a
     * subscriber attribute and syncs it.
     */
    fun setEmail(email: String?) {
        this.email = email
    }

    /**
     * The callback runs before this method returns, on the caller's thread, whereas the SDK
     * fetches offerings from its backend and answers later.
     */
    fun getOfferings(callback: (Offerings?, PurchasesError?) -> Unit) {
        val packages = listOf(
            Package("\$rc_monthly", PackageType.MONTHLY, SkuDetails("subscription_1m", "P1M", 1_990_000L, "USD"), "default"),
            Package("\$rc_six_month", PackageType.SIX_MONTH, SkuDetails("subscription_6m", "P6M", 8_990_000L, "USD"), "default"),
            Package("\$rc_annual", PackageType.ANNUAL, SkuDetails("subscription_12m", "P1Y", 14_990_000L, "USD"), "default")
        )
        val offering = Offering("default", packages)
        callback(Offerings(offering, mapOf(offering.identifier to offering)), null)
    }

    /** Nothing is charged here: every purchase ends as the store's refusal. */
    fun purchasePackage(activity: Activity, packageToPurchase: Package, listener: MakePurchaseListener) {
        listener.onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "billing is not available"), false)
    }

    fun identify(newAppUserID: String, callback: (PurchaserInfo?, PurchasesError?) -> Unit) {
        appUserID = newAppUserID
        cachedAppUserID = newAppUserID
        callback(purchaserInfo(), null)
    }

    fun reset(callback: (PurchaserInfo?, PurchasesError?) -> Unit) {
        appUserID = anonymousId()
        cachedAppUserID = null
        callback(purchaserInfo(), null)
    }

    fun getPurchaserInfo(callback: (PurchaserInfo?, PurchasesError?) -> Unit) = callback(purchaserInfo(), null)

    /** Restoring finds no purchase, so the entitlements stay as they are. */
    fun restorePurchases(callback: (PurchaserInfo?, PurchasesError?) -> Unit) = callback(purchaserInfo(), null)

    /** For tests only: makes a user (the current one by default) hold or lose an active entitlement. */
    fun setEntitlementActive(identifier: String, isActive: Boolean, userId: String = appUserID) {
        val entitlements = activeByUser.getOrPut(userId) { mutableMapOf() }
        if (isActive) entitlements[identifier] = EntitlementInfo(identifier, true, "subscription_1m", null, true)
        else entitlements.remove(identifier)
    }

    private fun purchaserInfo() = PurchaserInfo(appUserID, EntitlementInfos(active.toMap()))

    companion object {
        private var instance: Purchases? = null
        private var counter = 0

        /** The identified user, kept across starts as the SDK keeps it on the device. */
        private var cachedAppUserID: String? = null

        // Setting this changes nothing in the stub, whereas in the SDK it turns on verbose
        // logging.
        @JvmStatic
        var debugLogsEnabled: Boolean = false

        @JvmStatic
        val sharedInstance: Purchases
            get() = checkNotNull(instance) { "Purchases is not configured" }

        // The context and apiKey are ignored and nothing is contacted, unlike the SDK, which uses
        // the key to reach its backend.
        @JvmStatic
        fun configure(context: Context, apiKey: String): Purchases =
            Purchases(cachedAppUserID ?: anonymousId()).also { instance = it }

        // This always reports support without checking the device's Play billing service, which
        // the SDK does check.
        @JvmStatic
        fun isBillingSupported(context: Context, callback: Callback<Boolean>) = callback.onReceived(true)

        @JvmStatic
        fun isFeatureSupported(feature: String, context: Context, callback: Callback<Boolean>) = callback.onReceived(true)

        private fun anonymousId() = "\$RCAnonymousID:${++counter}"
    }
}

private fun <T> adapt(onError: (PurchasesError) -> Unit, onSuccess: (T) -> Unit) = { value: T?, error: PurchasesError? ->
    if (error != null) onError(error) else onSuccess(value!!)
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) =
    getOfferings(adapt(onError, onSuccess))

fun Purchases.identifyWith(appUserID: String, onError: (PurchasesError) -> Unit = {}, onSuccess: (PurchaserInfo) -> Unit) =
    identify(appUserID, adapt(onError, onSuccess))

fun Purchases.resetWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (PurchaserInfo) -> Unit) =
    reset(adapt(onError, onSuccess))

fun Purchases.getPurchaserInfoWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (PurchaserInfo) -> Unit) =
    getPurchaserInfo(adapt(onError, onSuccess))

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (PurchaserInfo) -> Unit) =
    restorePurchases(adapt(onError, onSuccess))
