package app.data.loader

import app.component.Component
import app.component.adapter.ComponentViewState
import app.filter.Config
import app.filter.Review
import app.repo.ComponentCache
import app.component.ComponentMarker
import app.component.toComponentDescriptionUi
import app.filter.sortReviews
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import network.NetworkClient
import preferences.AppPreferences

class ProductDetailsSource internal constructor(
    private val configObs: Observable<Config>,
    private val reviewsObs: Observable<List<Review>>,
    private val componentsObs: Observable<List<Component>>,
    private val ratings: ComponentCache,
    private val preferencesObs: Observable<AppPreferences>,
    private val prefs: NetworkClient
) : ProfileSource {

    override fun getProfile(key: String): Observable<ComponentViewState> {
        // Built once from the key and reused twice: in the innermost join with reviews and again
        // at the outermost level.
        val filteredComponents = componentsObs.map { components -> components.filter { it.uid == key } }
            .filter { it.isNotEmpty() }.map { it.first() }
        // Joins nest inside out: components with reviews, then preferences, then the cached
        // ratings, then config; the result is joined again with the components.
        return Observable.combineLatest(
            filteredComponents,
            Observable.combineLatest(
                Observable.combineLatest(
                    Observable.combineLatest(
                        Observable.combineLatest(filteredComponents, reviewsObs, ProfileTransform<Component, List<Review>, FilterInput>(this, 0))
                            .subscribeOn(prefs.io()),
                        preferencesObs,
                        BiFunction { input: FilterInput, preferences: AppPreferences ->
                            FilterInput(input.withActiveIngredient.sortReviews(preferences.reviewSorting), !preferences.isSubscriber) }
                    ).subscribeOn(prefs.io()),
                    ratings.getTimestamps(),
                    BiFunction { input: FilterInput, favorites: Map<String, Long> ->
                        FilterInput(input.withActiveIngredient.map { it.copy(isFavorite = favorites.containsKey(it.uid)) }, input.activeOnly) }
                ),
                configObs,
                ProfileTransform<FilterInput, Config, List<ComponentMarker>>(this, 1)
            ),
            BiFunction { component: Component, items: List<ComponentMarker> ->
                ComponentViewState(component.alias.firstOrNull() ?: component.name.firstOrNull().orEmpty(),
                    items = listOf(component.toComponentDescriptionUi()) + items) }
        ).subscribeOn(prefs.io())
            .observeOn(prefs.ui())
    }

    /**
     * Pairs a review list with an activeOnly flag.
     */
    class FilterInput(
        val withActiveIngredient: List<Review>,
        val activeOnly: Boolean,
    )
}
