package ru.calmedor.valtalia.android.model.interactor

/**
 * Singleton exception without a message; its one instance is reused by every throw.
 */
object ActivityProviderIsNull : Exception()
