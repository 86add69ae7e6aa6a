/*
 * Builds the starting state of a screen for one composite filter and logs which filter screen was
 * opened. The constructor reads the filter once. It picks an analytics screen from the filter's
 * uid, copies the filter's items into the state, and works out the flags the view needs for the
 * clear action, the AND-logic toggle and the help entry. After that, edits go through the state,
 * and FilterClickListener builds a new filter from that state when the user applies.
 */
package app.filter2

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import app.filter.BrandFilter
import app.filter.CompositeFilter
import app.filter.FilterUid
import app.mvi.StateViewModel
import app.resources.ResourceProvider

class DiscreteFilterViewModel(
    val filter: CompositeFilter,
    val resourceManager: ResourceProvider,
    val analyticsManager: AnalyticsManager
) : StateViewModel<DiscreteFilterViewState>(DiscreteFilterViewState()) {

    init {
        // Filter uids without their own analytics screen map to null, and the safe call below then
        // skips logging for them.
        val analyticsScreen = when(filter.uid) {
            FilterUid.SKIN_TYPE -> AnalyticsScreen.SKIN_TYPE_FILTER_SCREEN
            FilterUid.SKIN_CONDITION -> AnalyticsScreen.SKIN_CONDITION_FILTER_SCREEN
            FilterUid.LOCALIZATION -> AnalyticsScreen.LOCALIZATION_FILTER_SCREEN
            FilterUid.ACTIVE_INGREDIENTS -> AnalyticsScreen.ACTIVE_INGREDIENTS_FILTER_SCREEN
            FilterUid.NEEDS -> AnalyticsScreen.NEEDS_FILTER_SCREEN
            FilterUid.PURPOSE -> AnalyticsScreen.PURPOSE_FILTER_SCREEN
            FilterUid.BRAND -> AnalyticsScreen.BRAND_FILTER_SCREEN
            else -> null
        }
        analyticsScreen?.also { analyticsManager.logEvent(it) }

        // Each item is copied, so the state holds its own instances, separate from filter.items.
        val items = filter.items.map { it.copy() }
        val hasSelectedItems = items.any { it.isSelected }
        // Clear is offered when any item is selected or when AND logic is on. For example, with no
        // items selected but AND logic on, this is still true.
        val hasSelected = hasSelectedItems || filter.isAndLogicSelected
        val isAndLogicSelected = filter.isAndLogicSelected
        val isAndLogicSupported = filter.isAndLogicSupported
        // Help is shown for every filter except a BrandFilter.
        val isFilterHelpVisible = filter !is BrandFilter
        updateState {
            copy(filterItems = items, hasSelectedItems = hasSelected, isAndLogicSelected = isAndLogicSelected,
                isAndLogicViewVisible = isAndLogicSupported, isFilterHelpVisible = isFilterHelpVisible
            )
        }
    }

    /**
     * Creates the view model for one given filter; the resource and analytics dependencies are
     * left to whatever implements this.
     */
    interface ViewModelFactory {
        fun create(filter: CompositeFilter): DiscreteFilterViewModel
    }
}
