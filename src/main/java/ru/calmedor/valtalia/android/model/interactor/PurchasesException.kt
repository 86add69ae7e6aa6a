package ru.calmedor.valtalia.android.model.interactor

import com.revenuecat.purchases.PurchasesError

/**
 * Wraps a RevenueCat PurchasesError; data class, so equality follows the wrapped error.
 */
data class PurchasesException(
    val purchasesError: PurchasesError
) : Exception()
