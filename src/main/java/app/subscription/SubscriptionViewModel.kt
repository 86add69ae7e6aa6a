/*
 * Holds the subscription screen's state. On creation it injects its repository and analytics
 * holder, logs a screen event and loads packages into uiState, posting Idle first and then the
 * loaded state. Purchases and restores go to one-off action objects, which post their outcomes
 * back to purchaseResult and restoreResult.
 */
package app.subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.data.loader.PurchaseInfoOutcome
import com.revenuecat.purchases.Package
import app.data.loader.PurchaseInfoStatus
import app.data.loader.PurchaseRepository
import app.data.loader.PackagesState

import app.di.MainComponent
import app.mvi.LiveEvent

import analytics.AnalyticsScreen
import analytics.AnalyticsManagerHolder

import javax.inject.Inject

import kotlinx.coroutines.launch

class SubscriptionViewModel constructor(component: MainComponent) : ViewModel() {
    @Inject
    lateinit var subscriptionInteractor: PurchaseRepository
    @Inject
    lateinit var analyticsManager : AnalyticsManagerHolder

    val purchaseResult = LiveEvent<PurchaseInfoOutcome>()
    val restoreResult = LiveEvent<PurchaseInfoStatus>()
    val uiState = MutableLiveData<PackagesState>()

    init {
        // Injection must come first, because the lateinit fields are read on the next lines and
        // would throw if unset.
        component.inject(this)
        analyticsManager.analyticsManager.logEvent(AnalyticsScreen.SUBSCRIPTION_SCREEN)
        viewModelScope.launch {
            uiState.postValue(PackagesState.Idle)
            val state = subscriptionInteractor.getPackages()
            uiState.postValue(state)
        }
    }

    suspend fun purchase(pkg: Package) = ClickPurchaseAction(this, pkg).run()

    suspend fun restore() = RestoreSubscriptionAction(this).run()
}
