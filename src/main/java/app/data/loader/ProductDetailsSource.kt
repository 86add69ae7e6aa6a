/*
 * Builds the detail view state for a single component by joining its data with reviews,
 * preferences, cached favorite times and config. Each join is a combineLatest, so a new value from
 * any source rebuilds the state.
 */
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

/**
 * The internal constructor limits construction to this module while the class itself stays public.
 */
class ProductDetailsSource internal constructor(
    private val configObs: Observable<Config>,
    private val reviewsObs: Observable<List<Review>>,
    private val componentsObs: Observable<List<Component>>,
    private val favoriteRepo: ComponentCache,
    private val preferencesObs: Observable<AppPreferences>,
    private val schedulers: NetworkClient
) : ProfileSource {

    /**
     * Nothing is emitted until a component with this uid appears, because empty matches are
     * filtered out; with duplicate uids the first match wins. Reviews are sorted by the preferred
     * review sorting, and a review is marked favorite only when its uid is a key in the favorites
     * map. The title is the first alias, or else the first name, and the component's description
     * item is placed ahead of the markers.
     */
    override fun getComponentState(componentUid: String): Observable<ComponentViewState> {
        // Built once from the uid and reused twice: in the innermost join with reviews and again
        // at the outermost level.
        val filteredComponents = componentsObs.map { components -> components.filter { it.uid == componentUid } }
            .filter { it.isNotEmpty() }.map { it.first() }
        // Joins nest inside out: components with reviews, then preferences, then the cached
        // favorites, then config; the result is joined again with the components.
        return Observable.combineLatest(
            filteredComponents,
            Observable.combineLatest(
                Observable.combineLatest(
                    Observable.combineLatest(
                        Observable.combineLatest(filteredComponents, reviewsObs, ProfileTransform<Component, List<Review>, FilterInput>(this, 0))
                            .subscribeOn(schedulers.io()),
                        preferencesObs,
                        BiFunction { input: FilterInput, preferences: AppPreferences ->
                            FilterInput(input.withActiveIngredient.sortReviews(preferences.reviewSorting), !preferences.isSubscriber) }
                    ).subscribeOn(schedulers.io()),
                    favoriteRepo.getFavoriteTimes(),
                    BiFunction { input: FilterInput, favorites: Map<String, Long> ->
                        FilterInput(input.withActiveIngredient.map { it.copy(isFavorite = favorites.containsKey(it.uid)) }, input.activeOnly) }
                ),
                configObs,
                ProfileTransform<FilterInput, Config, List<ComponentMarker>>(this, 1)
            ),
            BiFunction { component: Component, items: List<ComponentMarker> ->
                ComponentViewState(component.alias.firstOrNull() ?: component.name.firstOrNull().orEmpty(),
                    items = listOf(component.toComponentDescriptionUi()) + items) }
        ).subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Carries reviews between the join steps; in the preference step activeOnly is set to the
     * negation of the subscriber flag.
     */
    class FilterInput(
        val withActiveIngredient: List<Review>,
        val activeOnly: Boolean,
    )
}
