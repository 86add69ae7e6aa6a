/*
 * One click listener class serves two filter-list buttons chosen by mode, and it reads the filters
 * from the fragment's view model state at click time.
 */
package filter.list

import android.view.View
import app.filter.ReviewListFilter
import app.filter.ReviewListType
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.ui.filter_list.FiltersFragment

/**
 * The filter list's buttons: mode 0 resets every filter, mode 1 opens the reviews that pass the
 * selected ones.
 */
class FilterClickListener(
    private val fragment: FiltersFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        val filters = viewModel.state.filters
        if (mode == 0) {
            filters.forEach { it.reset() }
            // The filters are reset in place, then the same list goes back to the view model
            // inside ResetFiltersState.
            viewModel.updateState(ResetFiltersState(filters))
        } else {
            val selected = filters.filter { it.isSelected }
            viewModel.postEvent(
                ReviewListParams(
                    ReviewListType.Filtered,
                    fragment.getString(R.string.choose_reviews),
                    ReviewListFilter(featureFilters = selected)
                )
            )
        }
    }
}
