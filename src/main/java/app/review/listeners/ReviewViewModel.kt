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
    @Assisted credentials: String?,
    val reviewInteractor: LoginStore,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    init {
        analyticsManager.logEvent(AnalyticsScreen.REVIEW_SCREEN)
        // Credentials are set when the view model is created and cleared in onCleared, so they
        // last as long as this view model.
        reviewInteractor.setCredentials(uid, credentials)
    }

    public override fun onCleared() {
        super.onCleared()
        reviewInteractor.clear()
    }

    @AssistedFactory
    interface ReviewViewModelFactory {
        fun create(uid: String, credentials: String?): ReviewViewModel
    }
}
