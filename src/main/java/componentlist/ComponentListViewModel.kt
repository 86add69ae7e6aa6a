package componentlist

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import app.data.loader.HistoryRepository
import app.mvi.StateViewModel
import io.reactivex.internal.functions.Functions

class ComponentListViewModel(
    private val interactor: HistoryRepository,
    private val analyticsManager: AnalyticsManager
) : StateViewModel<ComponentListState>() {

    private var query = ""

    init {
        // Logged in init, so once per ViewModel instance.
        analyticsManager.logEvent(AnalyticsScreen.COMPONENT_LIST_SCREEN)
        // The subscription is disposed with the ViewModel, and completion does nothing.
        addDisposable(
            interactor.getHistory().subscribe(
                ComponentsConsumer(this),
                ErrorConsumer,
                Functions.EMPTY_ACTION
            )
        )
    }

}
