package app.data.loader

import app.component.Component
import app.filter.Brand
import app.filter.Config
import app.filter.ProductFeatures
import app.filter.Review
import app.filter.toBrands
import app.repo.FavoriteRepo
import app.repo.ConfigRepo
import app.repo.FeatureRepo
import app.repo.eraseCache
import app.repo.ComponentListResult
import app.repo.ConfigResult
import app.repo.ReviewRepo
import app.repo.ComponentRepo
import app.repo.ReviewListResult
import ru.calmedor.valtalia.android.data.repos.ConfigLoadingException
import ru.calmedor.valtalia.android.data.repos.DataSource

/**
 * Holds the latest config, reviews, brands, components and product features in replaying subjects;
 * the load methods fill them from the given repos, and the getters hand the same subjects to
 * subscribers.
 */
class GlobalRepo(
    private val configRepo: ConfigRepo,
    private val reviewRepo: ReviewRepo,
    private val componentRepo: ComponentRepo,
    private val featureRepo: FeatureRepo,
    private val favoriteRepo: FavoriteRepo
) : SubscriptionService {

    /**
     * Created with no initial value, so a subscriber receives nothing until the first onNext, and
     * then each new subscriber gets the most recent value.
     */
    private val _config = io.reactivex.subjects.BehaviorSubject.create<Config>()

    private val _reviews = io.reactivex.subjects.BehaviorSubject.create<List<Review>>()

    private val _brands = io.reactivex.subjects.BehaviorSubject.create<List<Brand>>()

    private val _components = io.reactivex.subjects.BehaviorSubject.create<List<Component>>()

    private val _productFeatures = io.reactivex.subjects.BehaviorSubject.create<ProductFeatures>()

    override suspend fun loadPaidUserData(action: PurchaseState): SyncResult = with(configRepo) {
        //--получить конфиг с веб-сервера
        val webConfig = getRemoteConfigAsync().await()
        // A missing or invalid remote config ends the call before any cache read, data load or
        // emission.
        if (webConfig == null || webConfig.isNotValid()) return SyncResult.Failure(ConfigLoadingException())
        //--прочитать локальный конфиг из кулека
        val updateLocal = readConfig().await()
            ?.takeUnless { it.isNotValid() }
            ?.let {
                // True when the cached config is absent, invalid or older; for example cached
                // version 3 against remote 5 gives true, while cached 5 against remote 5 gives
                // false.
                it.version < webConfig.version
            } ?: true
        //--если покупка не прошла и не нужен апдейт конфига - финиш
        if (action is PurchaseState.Failed && !updateLocal) return SyncResult.Success
        // An outdated cache loads through DataSource.update; otherwise the cached data is used.
        val result = loadData(if (updateLocal) DataSource.update else DataSource.cache)
        // On failure the remote config is neither saved nor published, so the next call compares
        // against the old cached version again; subjects already set inside loadData keep their
        // values.
        if (result is SyncResult.Failure) return result
        // сохранить конфиг с веба в кулек
        saveToCache(webConfig).join()
        // The config is emitted only after the data load and the cache save have both finished.
        _config.onNext(webConfig)
        // Favorites are fetched after the config is stored, and the returned result is still the
        // one from loadData.
        favoriteRepo.fetchFavoritesAndSubscribeAsync().join()

        return result
    }

    override suspend fun loadFreeUserData(): Unit = with(configRepo) {
        // The config read from the file source is published before the data, and the result of
        // loadData is not returned to the caller.
        val config = getConfigFromFileAsync().await()
        _config.onNext(config)
        loadData(DataSource.file)
    }

    override suspend fun sync() {
        favoriteRepo.fetchFavoritesAndSubscribe()
    }

    override suspend fun restore() {
        favoriteRepo.pushLocalDataAsync().join()
    }

    /**
     * Each erase waits for completion before the next one starts, and the subjects keep their
     * current values.
     */
    override suspend fun eraseAllCache() = with(configRepo) {
        eraseConfig().join()

        reviewRepo.eraseCache().join()

        componentRepo.eraseCache().join()
        featureRepo.eraseCache().join()
    }

    /**
     * Returns the subject itself, so a new subscriber immediately receives the last emitted
     * config, if any.
     */
    override fun getConfig() = _config

    override fun getProductFeatures() = _productFeatures

    override fun getReviews() = _reviews

    override fun getComponents() = _components

    override fun getBrands() = _brands

    override fun getFavoriteRepo() = favoriteRepo

    /**
     * Review, component and feature results load in that order and return on the first failure.
     * Values set by earlier steps are not rolled back.
     */
    suspend fun loadData(dataSource: DataSource): SyncResult {
        // reviewRepo
        reviewRepo.getReviewList(dataSource).await().let { res ->
            when (res) {
                is ReviewListResult.ReviewListSuccess -> {
                    // free ones first, each group ordered by alias
                    _reviews.onNext(res.data.sortedBy { it.alias }.sortedBy { !it.free })
                    // Brands are derived from the unsorted list returned by the repo.
                    _brands.onNext(res.data.toBrands())
                }

                is ReviewListResult.ReviewListFailure -> {
                    return SyncResult.Failure(res.error)
                }
            }
        }
        // componentRepo
        componentRepo.getResult(dataSource).await().let { res ->
            when (res) {
                is ComponentListResult.ComponentListSuccess -> {
                    _components.onNext(res.data)
                }

                is ComponentListResult.ComponentListFailure -> {
                    return SyncResult.Failure(res.error)
                }
            }
        }
        // featureRepo
        featureRepo.getResult(dataSource).await().let { res ->
            when (res) {
                is ConfigResult.ConfigSuccess -> {
                    _productFeatures.onNext(res.data)
                }

                is ConfigResult.ConfigFailure -> {
                    return SyncResult.Failure(res.error)
                }
            }
        }
        // Reached only when all three sources have loaded and emitted.
        return SyncResult.Success
    }
}
