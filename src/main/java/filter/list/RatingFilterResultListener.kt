/*
 * Handles a rating result: reads a RatingFilter under rating_filter_key, puts it in the filter
 * list in place of the entry with the same uid, and recomputes hasActiveFilters from all filters.
 * A result without that key changes nothing.
 */
package filter.list

import android.os.Bundle
import app.filter.RatingFilter
import ru.calmedor.valtalia.android.ui.filter_list.FiltersFragment

internal class RatingFilterResultListener(
    private val fragment: FiltersFragment
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        val filter = result["rating_filter_key"]
        if (filter != null) {
            val viewModel = fragment.viewModel
            // A value of another type under this key throws ClassCastException here.
            val updatedFilter = filter as RatingFilter
            // put the returned filter in place of the one with the same uid
            val filters = viewModel.state.filters.map {
                if (it.uid == updatedFilter.uid) updatedFilter else it
            }
            // Selection is checked across every filter, not only the rating one, so another
            // selected filter keeps the flag true.
            val hasActiveFilters = filters.any { it.isSelected }
            viewModel.updateState {
                copy(filters = filters, hasActiveFilters = hasActiveFilters)
            }
        }
    }

}
