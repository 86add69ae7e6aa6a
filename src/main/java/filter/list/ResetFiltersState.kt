/*
 * A state reducer that swaps in the given filter list and sets hasActiveFilters to false whether
 * or not any given filter is selected.
 */
package filter.list

import app.filter.ReviewFilter

internal class ResetFiltersState(private val filters: List<ReviewFilter>): (FiltersViewState) -> FiltersViewState {
    override fun invoke(state: FiltersViewState): FiltersViewState = state.copy(
        filters = filters,
        hasActiveFilters = false
    )
}
