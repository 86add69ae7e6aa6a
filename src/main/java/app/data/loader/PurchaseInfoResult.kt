/*
 * Result of getCustomerInfo: the purchaser info, or the exception raised instead.
 */
package app.data.loader

import com.revenuecat.purchases.PurchaserInfo

sealed class PurchaseInfoResult {
    data class Success(val purchaserInfo: PurchaserInfo) : PurchaseInfoResult()
    data class Error(val error: Exception) : PurchaseInfoResult()
}
