/*
 * Screen model for a review list. On creation it logs the analytics screen that matches the list
 * type and hands the type and filter to the shared product store. It clears that store when the
 * model is cleared.
 */
package app.reviews

import app.filter.ReviewListType
import app.filter.ReviewListFilter
import androidx.lifecycle.ViewModel
import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import app.data.loader.ProductStore
import di.FeatureSet
import app.di.ProvidersComponent
import app.filter.ReviewItem
import app.mvi.LiveEvent
import java.util.Objects

class ReviewListViewModel(
    component: FeatureSet,
    filter: ReviewListFilter,
    type: ReviewListType,
) : ViewModel() {

    @JvmField
    var reviews = LiveEvent<ReviewItem>()
    var openSubscription = LiveEvent<Boolean>()
    var query = ""

    /**
     * The component must actually be a ProvidersComponent, or this cast throws ClassCastException
     * during construction.
     */
    private var reviewListInteractor: ProductStore =
            (component as ProvidersComponent).productStoreProvider.get()

    /**
     * A null analytics manager fails here at once with this message, not later at logEvent.
     */
    private var analyticsManager: AnalyticsManager = Objects.requireNonNull(
            (component as ProvidersComponent).mainComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method")

    init {
        // Each list type maps to one screen event; for example, Brand logs BRAND_REVIEWS_SCREEN.
        val analyticsScreen = when (type) {
            ReviewListType.All -> AnalyticsScreen.ALL_REVIEWS_SCREEN
            ReviewListType.Brand -> AnalyticsScreen.BRAND_REVIEWS_SCREEN
            ReviewListType.Favorites -> AnalyticsScreen.FAVORITE_REVIEWS_SCREEN
            ReviewListType.Filtered -> AnalyticsScreen.FILTERED_REVIEWS_SCREEN
        }
        analyticsManager.logEvent(analyticsScreen)
        reviewListInteractor.updateFilter(type, filter)
    }

    fun getReviewListInteractor(): ProductStore = reviewListInteractor

    /**
     * Clearing the store here ends the filter state that init set up, once the screen's owner is
     * finished with this model.
     */
    override fun onCleared() {
        super.onCleared()
        reviewListInteractor.clear()
    }
}
