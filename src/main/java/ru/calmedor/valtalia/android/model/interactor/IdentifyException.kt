package ru.calmedor.valtalia.android.model.interactor

import com.revenuecat.purchases.PurchasesError

/**
 * Carries a RevenueCat PurchasesError; as a data class, exceptions wrapping equal errors compare
 * equal.
 */
data class IdentifyException(
    val error: PurchasesError
) : Exception()
