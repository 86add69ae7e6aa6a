package app.data.loader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.filter.Config
import app.filter.ProductFeatures
import app.filter.Review
import app.component.Component
import app.repo.ComponentCache
import app.repo.ErrorConsumers
import f7.x1_2
import s5.d_2
import app.disposables.b_2

/**
 * Собирает состояние экрана из отзывов, компонентов, особенностей и
 * конфигурации. Отдельной подпиской следит за состоянием «избранного».
 */
class ProductDetailViewModel(
    private val configObs: d_2<Config>,
    private val reviewsObs: d_2<List<Review>>,
    private val componentsObs: d_2<List<Component>>,
    private val featuresObs: d_2<ProductFeatures>,
    private val favoriteRepo: ComponentCache
) : LoginStore {

    private var stateSubscription: b_2? = null
    private var favoriteSubscription: b_2? = null

    private val stateLiveData = MutableLiveData<DetailState>()
    private val loadingLiveData = MutableLiveData<Boolean>()


    /**
     * The username feeds both the review stream and the favorite lookup. The password is used only
     * when reviews are merged with components and features.
     */
    override fun setCredentials(username: String, password: String) {
        val reviewStream = a6.h_2(
            a6.e_2(
                a6.h_2(reviewsObs, androidx.constraintlayout.core.state.a_2(username, 4)),
                androidx.constraintlayout.core.state.c_2.A
            ),
            androidx.constraintlayout.core.state.e_2.x
        )

        val moduleStream = x1_2.a(componentsObs, featuresObs, { components, features ->
            ComponentFeatureState(components, features)
        })

        val state = x1_2.a(
            reviewStream, moduleStream, androidx.constraintlayout.core.state.a_2(password, 5)
        )

        val favoriteStream = favoriteRepo.observeStale(username)
        // Favorite changes come through a subscription separate from the main state. Each has its
        // own error handler, and clear() disposes both.
        favoriteSubscription = favoriteStream.i(StateCallback(this, 0), FavoriteErrorHandler.INSTANCE, w5.a_2.c)

        // The configuration is joined last, after reviews, components and features are merged.
        // Errors go to ErrorConsumers.DETAIL.
        stateSubscription = x1_2.a(
            state, configObs, androidx.constraintlayout.core.state.c_2.B
        ).i(StateCallback(this, 1), ErrorConsumers.DETAIL, w5.a_2.c)
    }

    /**
     * The uid is only added to favoriteRepo; nothing else changes here.
     */
    override fun setName(uid: String) {
        favoriteRepo.saveEntry(uid)
    }

    /**
     * The uid is only removed from favoriteRepo.
     */
    override fun setEmail(uid: String) {
        favoriteRepo.removeEntry(uid)
    }

    override val user: LiveData<DetailState>
        get() = stateLiveData

    override val isLoading: LiveData<Boolean>
        get() = loadingLiveData

    /**
     * Either subscription is still null if setCredentials was never called; the ?. calls skip it.
     */
    override fun clear() {
        stateSubscription?.dispose()
        favoriteSubscription?.dispose()
    }
}
