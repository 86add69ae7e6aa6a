package app.data.loader

import com.revenuecat.purchases.Package

interface PurchaseRepository {
    fun setListener(listener: ActivityProvider?)
    fun setCallback(function: PurchaseObserver)
    suspend fun getCustomerInfo(): PurchaseInfoResult
    suspend fun getStatus(): PurchaseInfoStatus
    suspend fun getOffers(): SubscriptionStatus
    suspend fun getSession(): PurchaseState2
    /**
     * Yields either the updated PurchaserInfo or the exception as a PurchaseInfoOutcome value.
     */
    suspend fun purchasePackage(packageInfo: Package): PurchaseInfoOutcome
    suspend fun isPremium(): Boolean
}
