package ru.calmedor.valtalia.android.model.interactor

/**
 * Singleton exception with a fixed message; every throw reuses one instance.
 */
object BillingIsNotSupported : Exception("billing is not supported")
