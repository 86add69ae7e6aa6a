/*
 * Builds the list of review filters from product features and brands. The list is rebuilt whenever
 * either source emits, with work subscribed on io and results observed on ui.
 */
package app.data.loader

import app.filter.Brand
import app.filter.BrandFilters
import app.filter.ReviewFilter
import app.resources.ResourceProvider
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import network.NetworkClient
import app.filter.ProductFeatures

class FeatureFilterViewModel(
    brandsObs: Observable<List<Brand>>, featuresObs: Observable<ProductFeatures>,
    private val resources: ResourceProvider, private val schedulers: NetworkClient
) : ItemsSource {

    private val brandsStream: Observable<List<Brand>> = brandsObs
    private val featuresStream: Observable<ProductFeatures> = featuresObs

    /**
     * Each read builds a new stream. It merges features with the brand list, then maps the result
     * into filter entries.
     */
    override val items: Observable<List<ReviewFilter>>
        get() {
            // Nothing is emitted until both features and brands have produced a value. After that,
            // each new value from either side re-runs BrandFilters.newInstance with the latest
            // pair, and only its filters list is passed on.
            return Observable.combineLatest(
                featuresStream, brandsStream,
                BiFunction { features: ProductFeatures, brands: List<Brand> -> BrandFilters.newInstance(resources, features, brands) }
            ).map { it.filters }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
        }
}
