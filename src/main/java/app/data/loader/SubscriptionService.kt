/*
 * Contract for loading paid or free user data, syncing, restoring and erasing cache. It exposes
 * config, reviews, components, brands and product features as BehaviorSubjects, which replay their
 * latest value to new subscribers.
 */
package app.data.loader

import app.component.Component
import app.filter.Brand
import app.filter.Config
import app.filter.ProductFeatures
import app.filter.Review
import io.reactivex.subjects.BehaviorSubject
import app.repo.ComponentCache

interface SubscriptionService {

    fun getProductFeatures(): BehaviorSubject<ProductFeatures>

    fun getFavoriteRepo(): ComponentCache

    suspend fun loadPaidUserData(action: PurchaseState): SyncResult

    suspend fun loadFreeUserData()

    suspend fun sync()

    suspend fun restore()

    suspend fun eraseAllCache()

    fun getConfig():  BehaviorSubject<Config>

    fun getReviews():  BehaviorSubject<List<Review>>

    fun getComponents():  BehaviorSubject<List<Component>>

    fun getBrands():  BehaviorSubject<List<Brand>>
}
