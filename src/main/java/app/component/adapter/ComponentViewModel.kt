/*
 * View model for a single component screen, created for each uid through Factory; its init block
 * starts loading at once.
 */
package app.component.adapter

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import app.data.loader.ProfileSource
import app.mvi.StateViewModel
import app.data.loader.ErrorConsumer
import app.repo.ProfileConsumer
import io.reactivex.internal.functions.Functions

class ComponentViewModel(
    val componentUid: String,
    interactor: ProfileSource,
    analyticsManager: AnalyticsManager
) : StateViewModel<ComponentViewState>() {

    /**
     * The subscription is added to disposables, so onCleared disposes it; no initial state is
     * given, so state throws until one is set.
     */
    init {
        analyticsManager.logEvent(AnalyticsScreen.COMPONENT_SCREEN)
        interactor.getComponentState(componentUid)
            .subscribe(ProfileConsumer(this), ErrorConsumer.INSTANCE, Functions.EMPTY_ACTION)
            .addDisposable()
    }

    interface Factory {
        fun create(componentUid: String): ComponentViewModel
    }
}
