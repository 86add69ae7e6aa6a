package ru.calmedor.valtalia.android.model.interactor

/**
 * Singleton exception with a fixed message; every throw reuses one instance.
 */
object SubscriptionIsNotSupported : Exception("subscription is not supported")
