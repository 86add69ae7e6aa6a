package app.data.loader

import app.dispatch.CallbackDispatcher
import app.filter.Brand
import app.rx.RxCombine
import app.schedulers.SchedulerProvider
import preferences.AppPreferences
import s5.d_2

internal class BrandListSource(
    private val brandsObs: d_2<List<Brand>>,
    private val appPrefObs: d_2<AppPreferences>,
    private val prefs: SchedulerProvider
) : ProductSource {

    private val brandFilter = h6.a_2("")

    /**
     * Brands are joined with the filter first, then with the mapped preferences; the background
     * scheduler is passed before the main one.
     */
    override fun getProducts(): d_2<List<Brand>> {
        return RxCombine.combineLatest(
            RxCombine.combineLatest(
                brandsObs,
                brandFilter,
                androidx.constraintlayout.core.state.c_2.y
            ),
            appPrefObs.f(androidx.constraintlayout.core.state.e_2.v),
            CallbackDispatcher(this)
        ).k(prefs.background())
            .g(prefs.main())
    }

}
