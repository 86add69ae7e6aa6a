package app.data.loader

import app.filter.Brand
import app.filter.ReviewFilter
import app.resources.ResourceProvider
import f7.x1_2
import s5.d_2
import app.schedulers.Schedulers
import app.filter.ProductFeatures

class FeatureFilterViewModel(
    brandsObs: d_2<List<Brand>>, featuresObs: d_2<ProductFeatures>,
    private val brandRepo: ResourceProvider, private val schedulers: Schedulers
) : ItemsSource {

    private val brandsStream: d_2<List<Brand>> = brandsObs
    private val featuresStream: d_2<ProductFeatures> = featuresObs

    /**
     * Each read builds a new stream. It merges features with the mapped brand list, then maps the
     * result again into filter entries.
     */
    override val items: d_2<List<ReviewFilter>>
        get() {
            val brandsStream = 
                this.brandsStream.f(androidx.constraintlayout.core.state.b_2.x)
            return x1_2.a(
                featuresStream, brandsStream, i0.b_2(this)
            ).f(androidx.constraintlayout.core.state.d_2.v)
                .k(schedulers.io())
                .g(schedulers.ui())
        }
}
