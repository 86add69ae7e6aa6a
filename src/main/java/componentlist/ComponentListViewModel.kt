/*
 * Drives the component list screen. Construction logs the screen view and subscribes to the
 * repository's component stream for the view model's lifetime. Each emitted list becomes a new
 * ComponentListState tagged with the current query. Searching records the query and hands it to
 * the repository. Clicks become one-shot view events, not state.
 */
package componentlist

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import app.data.loader.HistoryRepository
import app.mvi.StateViewModel
import app.component.ComponentUi
import app.data.loader.ErrorConsumer
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

class ComponentListViewModel(
    private val interactor: HistoryRepository,
    private val analyticsManager: AnalyticsManager
) : StateViewModel<ComponentListState>() {

    /**
     * Written only by searchComponents and read by ComponentsConsumer when it builds each state.
     */
    var query = ""
        private set

    init {
        analyticsManager.logEvent(AnalyticsScreen.COMPONENT_LIST_SCREEN)
        // Errors go to the shared ErrorConsumer and completion does nothing. addDisposable ties
        // the subscription to the view model.
        interactor.getComponents().subscribe(
            ComponentsConsumer(this),
            ErrorConsumer.INSTANCE,
            Functions.EMPTY_ACTION
        ).addDisposable()
    }

    fun searchComponents(text: String) {
        // Stored before forwarding, so a list emitted in response to setQuery is paired with the
        // new text.
        query = text
        interactor.setQuery(text)
    }

    /** A free component opens its card; a locked one, the subscription screen. */
    fun onComponentClicked(component: ComponentUi) =
        postEvent(if (component.isFree) OpenComponentIntent(component.uid) else LoadComponentsIntent)

    /** Shows the components found for the current query. */
    private class ComponentsConsumer(private val viewModel: ComponentListViewModel) : Consumer<List<ComponentUi>> {
        override fun accept(components: List<ComponentUi>) = viewModel.setState(ComponentListState(viewModel.query, components))
    }
}
