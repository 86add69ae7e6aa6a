// Stand-in for Google Play Billing's product and purchase records, as the RevenueCat stand-in
// hands them out (see com.revenuecat.purchases.Purchases).
package com.android.billingclient.api

import java.util.Currency
import java.util.Locale

class SkuDetails(val sku: String, val subscriptionPeriod: String, val priceAmountMicros: Long, val priceCurrencyCode: String) {
    /**
     * Built from micros; Play Billing returns a ready-formatted price.
     */
    val price: String
        get() = String.format(Locale.US, "%s%.2f", Currency.getInstance(priceCurrencyCode).symbol, priceAmountMicros / 1_000_000.0)
}

class Purchase(val sku: String, val purchaseToken: String)
