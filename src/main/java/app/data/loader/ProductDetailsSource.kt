package app.data.loader

import app.component.Component
import app.component.adapter.ComponentViewState
import app.filter.Config
import app.filter.Review
import app.repo.ComponentCache
import app.rx.RxCombine
import app.schedulers.SchedulerProvider
import preferences.AppPreferences
import s5.d_2

class ProductDetailsSource internal constructor(
    private val configObs: d_2<Config>,
    private val reviewsObs: d_2<List<Review>>,
    private val componentsObs: d_2<List<Component>>,
    private val ratings: ComponentCache,
    private val preferencesObs: d_2<AppPreferences>,
    private val prefs: SchedulerProvider
) : ProfileSource {

    override fun getProfile(key: String): d_2<ComponentViewState> {
        // Built once from the key and reused twice: in the innermost join with reviews and again
        // at the outermost level.
        val filteredComponents = a6.h_2(componentsObs, androidx.constraintlayout.core.state.a_2(key, 3))
        // Joins nest inside out: components with reviews, then preferences, then the cached
        // ratings, then config; the result is joined again with the components.
        return RxCombine.combineLatest(
            filteredComponents,
            RxCombine.combineLatest(
                RxCombine.combineLatest(
                    RxCombine.combineLatest(
                        RxCombine.combineLatest(filteredComponents, reviewsObs, ProfileTransform(this, 0))
                            .k(prefs.background()),
                        preferencesObs,
                        androidx.constraintlayout.core.state.b_2.w
                    ).k(prefs.background()),
                    ratings.observe(),
                    androidx.constraintlayout.core.state.d_2.u
                ),
                configObs,
                ProfileTransform(this, 1)
            ),
            androidx.constraintlayout.core.state.c_2.z
        ).k(prefs.background())
            .g(prefs.main())
    }

    /**
     * Pairs a review list with an activeOnly flag.
     */
    class FilterInput(
        val withActiveIngredient: List<Review>,
        val activeOnly: Boolean,
    )
}
