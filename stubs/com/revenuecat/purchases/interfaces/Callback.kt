// Stand-in for RevenueCat's listener interfaces (see com.revenuecat.purchases.Purchases).
package com.revenuecat.purchases.interfaces

import com.android.billingclient.api.Purchase
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.PurchasesError

interface Callback<T> {
    fun onReceived(result: T)
}

interface MakePurchaseListener {
    fun onCompleted(purchase: Purchase, purchaserInfo: PurchaserInfo)
    fun onError(error: PurchasesError, userCancelled: Boolean)
}
