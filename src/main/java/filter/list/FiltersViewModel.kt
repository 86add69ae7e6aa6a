/*
 * Holds the filter-list screen state. On creation it logs the screen event and subscribes to the
 * items stream; each emission replaces the whole filter list and sets hasActiveFilters if any item
 * is selected. Stream errors are only logged, and the subscription is registered through
 * addDisposable.
 */
package filter.list

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import app.data.loader.ItemsSource
import app.mvi.StateViewModel
import app.resources.ResourceProvider
import app.rx.subscribeBy
import timber.log.Timber

class FiltersViewModel(
    private val filterInteractor: ItemsSource,
    private val resourceManager: ResourceProvider,
    private val analyticsManager: AnalyticsManager
) : StateViewModel<FiltersViewState>(
    initialState = FiltersViewState()
) {

    init {
        analyticsManager.logEvent(AnalyticsScreen.FILTER_LIST_SCREEN)
        // Subscribing in init means the stream is observed from the moment the view model exists,
        // before any view is attached.
        filterInteractor.items
                .subscribeBy(onError = { Timber.e(it) },
                    onComplete = { },
                    onNext = {
                        updateState {
                            copy(
                                filters = it,
                                hasActiveFilters = it.any { filter -> filter.isSelected }
                            )
                        }
                    })
            .addDisposable()
    }
}
