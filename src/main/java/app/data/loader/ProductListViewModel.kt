package app.data.loader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.filter.Config
import app.filter.ReviewFilter2
import app.filter.ReviewFilter3
import app.filter.Review
import app.repo.ComponentCache
import app.repo.ErrorConsumers
import app.repo.ProductStateUpdater
import f7.x1_2
import s5.d_2
import app.disposables.b_2
import preferences.AppPreferences
import app.schedulers.Schedulers

class ProductListViewModel(configObs: d_2<Config>,
                                    reviewsObs: d_2<List<Review>>,
                                    private val favoriteRepo: ComponentCache,
                                    preferencesObs: d_2<AppPreferences>,
                                    private val schedulers: Schedulers) : ProductStore {

    private var subscription: b_2? = null

    private val configStream: d_2<Config> = configObs
    private val reviewsStream: d_2<List<Review>> = reviewsObs
    private val preferencesStream: d_2<AppPreferences> = preferencesObs

    private val stateLiveData = MutableLiveData<ProductsState>()
    /**
     * The search text starts empty.
     */
    private val queryInput = h6.a_2<String>("")

    override val items: LiveData<ProductsState>
        get() = stateLiveData


    /**
     * Each call rebuilds the whole chain: reviews with favorites, then preferences, then the
     * search query, then the configuration. The callback goes into the first stage; itemsConfig
     * goes into the later two.
     */
    override fun updateFilter(itemsConfig: ReviewFilter3, callback: ReviewFilter2) {

        val state = x1_2.a(
            reviewsStream,
            favoriteRepo.observeFavorites(), androidx.constraintlayout.core.state.b_2.z
        )

        val saves = x1_2.a(
            x1_2.a(
                a6.h_2(state, o0.h_2(this, callback)),
                preferencesStream, androidx.constraintlayout.core.state.d_2.w
            ),
            queryInput, CallbackHolder(this, itemsConfig, 0)
        )

        // This is the only subscription clear() disposes. Results go to ProductStateUpdater and
        // errors to ErrorConsumers.PRODUCT_LIST.
        subscription =
            x1_2.a(a6.h_2(saves, CallbackHolder(this, itemsConfig, 1)), configStream, androidx.constraintlayout.core.state.c_2.C)
                .k(schedulers.io())
                .g(schedulers.ui())
                    .i(ProductStateUpdater(this), ErrorConsumers.PRODUCT_LIST, w5.a_2.c)
    }

    override fun search(brand: String) {
        // Whitespace-only input becomes the same empty query the stream starts with.
        queryInput.c(brand.trim())
    }

    override fun clear() {
        subscription?.dispose()
    }
}
