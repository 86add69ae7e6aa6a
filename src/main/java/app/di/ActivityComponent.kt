/*
 * Forwards the current activity provider, or null, straight to the purchase repository.
 */
package app.di

import app.data.loader.ActivityProvider
import app.data.loader.PurchaseRepository

/**
 * Gives billing the activity that a purchase opens from: MainActivity registers itself while it
 * exists.
 */
class ActivityComponent(private val purchaseRepository: PurchaseRepository) {
    fun setActivityProvider(provider: ActivityProvider?) = purchaseRepository.setActivityProvider(provider)
}
