/*
 * Result of restorePurchases: the restored purchaser info, or the exception that stopped it.
 */
package app.data.loader

import com.revenuecat.purchases.PurchaserInfo

sealed class PurchaseInfoStatus {
    data class Success(val purchaserInfo: PurchaserInfo) : PurchaseInfoStatus()
    data class Error(val exception: Exception) : PurchaseInfoStatus()
}
