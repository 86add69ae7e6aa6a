package ru.calmedor.valtalia.android.model.interactor

/**
 * Singleton exception without a message; every throw shares one instance.
 */
object SubscriptionIsExpired : Exception()
