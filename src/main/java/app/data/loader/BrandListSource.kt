/*
 * Publishes the brand list, filtered by a case-insensitive name substring and sorted by the brand
 * sorting held in app preferences. A new list is emitted whenever the brands, the filter text or
 * the preferences change.
 */
package app.data.loader

import app.filter.Brand
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import network.NetworkClient
import sorting.BrandSorting
import preferences.AppPreferences

internal class BrandListSource(
    private val brandsObs: Observable<List<Brand>>,
    private val appPrefObs: Observable<AppPreferences>,
    private val schedulers: NetworkClient
) : ProductSource {

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so the inner
     * combineLatest gets a filter value at once.
     */
    private val brandFilter = BehaviorSubject.createDefault("")

    override fun getBrands(): Observable<List<Brand>> {
        // The outer join emits only once both the filtered list and a preference value have
        // arrived. Subscription work runs on schedulers.io() and results are delivered on
        // schedulers.ui().
        return Observable.combineLatest(
            Observable.combineLatest(
                brandsObs,
                brandFilter,
                BiFunction { brands: List<Brand>, filter: String -> brands.filter { it.name.contains(filter, ignoreCase = true) } }
            ),
            appPrefObs.map { it.brandSorting },
            BiFunction(::sortBrands)
        ).subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /** By ordinal: name, name descending, review count, review count descending. */
    private fun sortBrands(brands: List<Brand>, sorting: BrandSorting): List<Brand> = when (sorting.ordinal) {
        // The cases are matched by the enum's ordinal, so reordering the BrandSorting constants
        // changes which comparator applies.
        0 -> brands.sortedWith(NameComparator())
        1 -> brands.sortedWith(NameDescComparator())
        2 -> brands.sortedWith(ReviewAmountComparator())
        else -> brands.sortedWith(ReviewAmountDescComparator())
    }
}
