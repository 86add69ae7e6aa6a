/*
 * Result of purchasePackage: the purchaser info on success, or the caught exception.
 */
package app.data.loader

import com.revenuecat.purchases.PurchaserInfo

sealed class PurchaseInfoOutcome {
    data class Success(val purchaserInfo: PurchaserInfo) : PurchaseInfoOutcome()
    data class Error(val exception: Exception) : PurchaseInfoOutcome()
}
