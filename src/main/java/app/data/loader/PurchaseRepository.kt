/*
 * Declares suspending purchase operations that report success or failure through sealed result
 * types, plus setters for an observer and a nullable activity provider.
 */
package app.data.loader

import com.revenuecat.purchases.Package

interface PurchaseRepository {
    fun setActivityProvider(activityProvider: ActivityProvider?)
    fun setObserver(observer: PurchaseObserver)
    suspend fun getCustomerInfo(): PurchaseInfoResult
    suspend fun restorePurchases(): PurchaseInfoStatus
    suspend fun getSubscriptionStatus(): SubscriptionStatus
    suspend fun getPackages(): PackagesState
    suspend fun purchasePackage(packageInfo: Package): PurchaseInfoOutcome
    suspend fun isPremium(): Boolean
}
