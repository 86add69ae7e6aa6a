/*
 * Buys one package through the view model's repository and logs a purchase event only when the
 * returned entitlement matches that package's product. It then posts the outcome to
 * purchaseResult, whatever that outcome was.
 */
package app.subscription

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType

import analytics.AnalyticsScreen

import app.data.loader.PurchaseInfoOutcome

class ClickPurchaseAction(
    private val viewModel : SubscriptionViewModel,
    private val purchasePackage : Package
) {
     suspend fun run() {
        val result = viewModel.subscriptionInteractor.purchasePackage(purchasePackage)
         val analyticsManager = viewModel.analyticsManager
         if (result is PurchaseInfoOutcome.Success){
           val entitlement = result.purchaserInfo.entitlements["content_subscription"]
             // Comparing SKUs keeps the event from being logged when the active entitlement
             // belongs to a different product.
             if (entitlement != null && entitlement.productIdentifier == purchasePackage.product.sku){
                 // Only monthly, six-month and annual packages map to a product_type value; any
                 // other type skips logging.
                 when (purchasePackage.packageType) {
                     PackageType.MONTHLY -> "one_month"
                     PackageType.SIX_MONTH -> "six_months"
                     PackageType.ANNUAL -> "twelve_months"
                     else -> null
                 }?.let {
                     analyticsManager.analyticsManager.logEvent(AnalyticsScreen.PURCHASE_SUBSCRIPTION, Pair("product_type", it))
                 }
             }
         }

        // Failed outcomes reach observers too, because the post sits outside the success check.
        viewModel.purchaseResult.postValue(result)
    }
}
