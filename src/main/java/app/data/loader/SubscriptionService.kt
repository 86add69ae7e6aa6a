package app.data.loader

import app.component.Component
import app.filter.Brand
import app.filter.Config
import app.filter.ProductFeatures
import app.filter.Review
import app.mvi.StateHolder
import app.repo.ComponentCache

/**
 * Exposes state holders for reading, plus suspend operations. handleAction alone returns its
 * outcome, as a SyncResult.
 */
interface SubscriptionService {

    fun getProductFeatures(): StateHolder<ProductFeatures>

    fun getFavoriteRepo(): ComponentCache

    suspend fun loadPaidUserData(action: PurchaseState): SyncResult

    suspend fun loadFreeUserData()

    suspend fun sync()

    suspend fun restore()

    suspend fun eraseAllCache()

    fun getConfig():  StateHolder<Config>

    fun getReviews():  StateHolder<List<Review>>

    fun getComponents():  StateHolder<List<Component>>

    fun getBrands():  StateHolder<List<Brand>>
}
