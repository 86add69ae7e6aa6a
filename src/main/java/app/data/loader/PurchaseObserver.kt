/*
 * Callback interface the subscription interactor notifies about purchases and active
 * subscriptions.
 */
package app.data.loader

import com.revenuecat.purchases.PurchaserInfo

interface PurchaseObserver {

    fun onSubscriptionActive()

    fun onPurchased(purchaserInfo: PurchaserInfo)

}
