package app.data.loader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.filter.Config
import app.filter.ProductFeatures
import app.filter.Review
import app.component.Component
import app.repo.ComponentCache
import app.repo.ErrorConsumers
import app.filter.toReviewForUI
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

/**
 * Собирает состояние экрана из отзывов, компонентов, особенностей и
 * конфигурации. Отдельной подпиской следит за состоянием «избранного».
 */
class ProductDetailViewModel(
    private val configObs: Observable<Config>,
    private val reviewsObs: Observable<List<Review>>,
    private val componentsObs: Observable<List<Component>>,
    private val featuresObs: Observable<ProductFeatures>,
    private val favoriteRepo: ComponentCache
) : LoginStore {

    private var stateSubscription: Disposable? = null
    private var favoriteSubscription: Disposable? = null

    internal val stateLiveData = MutableLiveData<DetailState>()
    internal val favoriteLiveData = MutableLiveData<Boolean>()


    /**
     * The uid feeds both the review stream and the favorite lookup. The selected component is used
     * only when reviews are merged with components and features.
     */
    override fun load(uid: String, selectedComponent: String?) {
        val reviewStream = reviewsObs
            .map { reviews -> reviews.filter { it.uid == uid } }
            .filter { it.isNotEmpty() }
            .map { it.first() }

        val moduleStream = Observable.combineLatest(componentsObs, featuresObs, BiFunction { components: List<Component>, features: ProductFeatures ->
            ComponentFeatureState(components, features)
        })

        val state = Observable.combineLatest(
            reviewStream, moduleStream, BiFunction { review: Review, module: ComponentFeatureState -> review.toReviewForUI(module.components, module.features, selectedComponent) }
        )

        val favoriteStream = favoriteRepo.observeIsFavorite(uid)
        // Favorite changes come through a subscription separate from the main state. Each has its
        // own error handler, and clear() disposes both. Those of an earlier call are disposed first.
        favoriteSubscription?.dispose()
        stateSubscription?.dispose()
        favoriteSubscription = favoriteStream.subscribe(StateCallback(this, 0), FavoriteErrorHandler.INSTANCE)

        // The configuration is joined last, after reviews, components and features are merged.
        // Errors go to ErrorConsumers.DETAIL.
        stateSubscription = Observable.combineLatest(
            state, configObs, BiFunction(::DetailState)
        ).subscribe(StateCallback(this, 1), ErrorConsumers.DETAIL)
    }

    /**
     * The uid is only added to favoriteRepo; nothing else changes here.
     */
    override fun addToFavorite(uid: String) {
        favoriteRepo.addFavorite(uid)
    }

    /**
     * The uid is only removed from favoriteRepo.
     */
    override fun removeFromFavorite(uid: String) {
        favoriteRepo.removeFavorite(uid)
    }

    override val review: LiveData<DetailState>
        get() = stateLiveData

    override val isFavorite: LiveData<Boolean>
        get() = favoriteLiveData

    /**
     * Either subscription is still null if load was never called; the ?. calls skip it.
     */
    override fun clear() {
        stateSubscription?.dispose()
        favoriteSubscription?.dispose()
    }
}
