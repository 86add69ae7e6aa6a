// Stand-in for RevenueCat's price helper (see com.revenuecat.purchases.Purchases).
package com.revenuecat.purchases.common

import com.android.billingclient.api.SkuDetails

val SkuDetails.priceAmount: Double
    get() = priceAmountMicros / 1_000_000.0
