package app.review.listeners

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import androidx.lifecycle.ViewModel
import app.data.loader.LoginStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class ReviewViewModel @AssistedInject constructor(
    @Assisted val uid: String,
    @Assisted selectedComponent: String?,
    val reviewInteractor: LoginStore,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    init {
        analyticsManager.logEvent(AnalyticsScreen.REVIEW_SCREEN)
        // The review is loaded when the view model is created and cleared in onCleared, so it
        // lasts as long as this view model.
        reviewInteractor.load(uid, selectedComponent)
    }

    public override fun onCleared() {
        super.onCleared()
        reviewInteractor.clear()
    }

    @AssistedFactory
    interface ReviewViewModelFactory {
        fun create(uid: String, selectedComponent: String?): ReviewViewModel
    }
}
