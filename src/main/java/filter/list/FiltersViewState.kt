/*
 * Immutable screen state: the filter list, empty by default, and whether any filter in it is
 * selected, false by default.
 */
package filter.list

import app.filter.ReviewFilter
import app.mvi.ViewState

data class FiltersViewState(
    val filters: List<ReviewFilter> = listOf(),
    val hasActiveFilters: Boolean = false
) : ViewState
