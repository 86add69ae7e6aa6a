package app.data.loader

import component.Skins
import app.filter.Brand
import app.filter.Config
import app.filter.ProductFeatures
import filter.Reviews
import filter.toBrands
import repo.BillingRepo
import app.repo.ConfigRepo
import app.repo.FeatureRepo
import repo.ListResult
import repo.MungerRepo
import repo.ProductRepo
import repo.Result
import repo.ResultList
import ru.calmedor.valtalia.android.data.repos.ConfigLoadingException
import ru.calmedor.valtalia.android.data.repos.DataSource

class GlobalRepo(
    private val configRepo: ConfigRepo,
    private val productRepo: ProductRepo,
    private val mungerRepo: MungerRepo,
    private val featureRepo: FeatureRepo,
    private val billingRepo: BillingRepo
) : SubscriptionService {

    private val _config = h6.a_2.l<Config>()

    private val _reviews = h6.a_2.l<List<Reviews>>()

    private val _productList = h6.a_2.l<List<Brand>>()

    private val _skins = h6.a_2.l<List<Skins>>()

    private val _state = h6.a_2.l<ProductFeatures>()

    override suspend fun loadPaidUserData(action: PurchaseState): SyncResult = with(configRepo) {
        //--получить конфиг с веб-сервера
        val webConfig = configFromWeb().await()
        if (webConfig == null || webConfig.isNotValid()) return SyncResult.Failure(ConfigLoadingException())
        //--прочитать локальный конфиг из кулека
        val updateLocal = readConfig().await()
            ?.takeUnless { it.isNotValid() }
            ?.let {
                // Refresh only when the stored config is older than the web one: local 3 against
                // web 4 uses update, 4 against 4 uses cache. A missing or invalid local config
                // also forces update.
                it.version < webConfig.version
            } ?: true
        //--если покупка не прошла и не нужен апдейт конфига - финиш
        if (action is PurchaseState.Failed && !updateLocal) return SyncResult.Success
        // Data loads before the web config is saved, so a failed load keeps the old local version
        // and the next call still sees the update as needed.
        val result = loadData(if (updateLocal) DataSource.update else DataSource.cache)
        if (result is SyncResult.Failure) return result
        // сохранить конфиг с веба в кулек
        saveConfig(webConfig).join()
        _config.c(webConfig)
        billingRepo.loadPurchases().join()

        return result
    }

    /**
     * Stops silently on failure: the loadData result is discarded and the config is set before any
     * data loads.
     */
    override suspend fun loadFreeUserData(): Unit = with(configRepo) {
        val config = readLocalConfig().await()
        _config.c(config)
        loadData(DataSource.file)
    }

    override suspend fun sync() {
        billingRepo.sync()
    }

    override suspend fun restore() {
        billingRepo.syncPurchases().join()
    }

    override suspend fun eraseAllCache() = with(configRepo) {
        eraseConfig().join()

        productRepo.eraseCache().join()

        mungerRepo.eraseCache().join()
        featureRepo.eraseCache().join()
    }

    override fun getEntitlements() = _config

    override fun getState() = _state

    override fun getProductList() = _productList

    override fun getReviews() = _reviews

    override fun getOffers() = _skins

    override fun getScope() = billingRepo

    /**
     * Product, munger and feature results load in that order and return on the first failure.
     * Values set by earlier steps are not rolled back.
     */
    suspend fun loadData(dataSource: DataSource): SyncResult {
        // productRepo
        productRepo.getProductList(dataSource).await().let { res ->
            when (res) {
                is ListResult.Success -> {
                    // free ones first, each group ordered by alias
                    _reviews.c(res.list.sortedBy { it.alias }.sortedBy { !it.free })
                    _productList.c(res.list.toBrands())
                }

                is ListResult.Failure -> {
                    return SyncResult.Failure(res.error)
                }
            }
        }
        // mungerRepo
        mungerRepo.getResult(dataSource).await().let { res ->
            when (res) {
                is ResultList.Success -> {
                    _skins.c(res.list)
                }

                is ResultList.Failure -> {
                    return SyncResult.Failure(res.error)
                }
            }
        }
        // featureRepo
        featureRepo.getResult(dataSource).await().let { res ->
            when (res) {
                is Result.Success -> {
                    _state.c(res.result)
                }

                is Result.Failure -> {
                    return SyncResult.Failure(res.error)
                }
            }
        }
        return SyncResult.Success
    }
}
