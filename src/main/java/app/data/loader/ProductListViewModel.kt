package app.data.loader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.filter.Config
import app.filter.ReviewListFilter
import app.filter.ReviewListType
import app.filter.Review
import app.repo.ComponentCache
import app.repo.ErrorConsumers
import app.repo.ProductStateUpdater
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import app.filter.ReviewFilter
import app.filter.sortReviews
import preferences.AppPreferences
import network.NetworkClient

class ProductListViewModel(configObs: Observable<Config>,
                                    reviewsObs: Observable<List<Review>>,
                                    private val favoriteRepo: ComponentCache,
                                    preferencesObs: Observable<AppPreferences>,
                                    private val schedulers: NetworkClient) : ProductStore {

    private var subscription: Disposable? = null

    private val configStream: Observable<Config> = configObs
    private val reviewsStream: Observable<List<Review>> = reviewsObs
    private val preferencesStream: Observable<AppPreferences> = preferencesObs

    internal val stateLiveData = MutableLiveData<ProductsState>()
    /**
     * The search text starts empty.
     */
    private val queryInput = BehaviorSubject.createDefault("")

    override val items: LiveData<ProductsState>
        get() = stateLiveData


    /**
     * Each call rebuilds the whole chain: reviews with favorites, then preferences, then the
     * search query, then the configuration. The filter goes into the first stage; the list type
     * goes into the later two.
     */
    override fun updateFilter(type: ReviewListType, filter: ReviewListFilter) {

        val state = Observable.combineLatest(
            reviewsStream,
            favoriteRepo.getFavoriteTimes(), BiFunction { reviews: List<Review>, favorites: Map<String, Long> ->
                reviews.map { it.copy(isFavorite = favorites.containsKey(it.uid)) } }
        )

        val saves = Observable.combineLatest(
            Observable.combineLatest(
                state.map { filterReviews(it, filter) },
                preferencesStream, BiFunction { reviews: List<Review>, prefs: AppPreferences ->
                    // A subscriber reads every review, so none is locked.
                    reviews.sortReviews(prefs.reviewSorting).map { if (prefs.isSubscriber) it.copy(free = true) else it } }
            ),
            queryInput, CallbackHolder(this, type, 0)
        )

        // This is the only subscription clear() disposes. Results go to ProductStateUpdater and
        // errors to ErrorConsumers.PRODUCT_LIST. A chain from an earlier call is disposed first.
        subscription?.dispose()
        subscription =
            Observable.combineLatest(saves.map(CallbackHolder(this, type, 1)), configStream, BiFunction(::ProductsState))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                    .subscribe(ProductStateUpdater(this), ErrorConsumers.PRODUCT_LIST)
    }

    override fun search(query: String) {
        // Whitespace-only input becomes the same empty query the stream starts with.
        queryInput.onNext(query.trim())
    }

    override fun clear() {
        subscription?.dispose()
    }

    /**
     * Keeps, in order, the reviews of the filter's brand (any brand when null, ignoring case),
     * only favorites when asked, and those that pass every feature filter.
     */
    private fun filterReviews(reviews: List<Review>, filter: ReviewListFilter): List<Review> =
        reviews.filter { filter.brand == null || filter.brand.equals(it.brand, ignoreCase = true) }
            .filter { !filter.onlyFavorites || it.isFavorite }
            .filter { review -> filter.featureFilters.orEmpty().all { it.filter(review) } }
}
