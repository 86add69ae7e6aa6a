/*
 * Handles clicks on the discrete filter screen, with the action chosen by mode: 0 clears, 1
 * applies, and any other value toggles AND logic. Clear and toggle rewrite the view model's state.
 * Apply turns the current state into a new filter and posts it as an effect, leaving the state
 * unchanged.
 */
package app.filter2

import android.view.View
import app.filter.BrandFilter
import app.filter.DiscreteFilter
import ru.calmedor.valtalia.android.ui.discrete_filter.DiscreteFilterFragment

internal class FilterClickListener(
    private val fragment: DiscreteFilterFragment,
    private val mode: Int
): View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            MODE_CLEAR -> {
                // Clearing unselects every item and also turns AND logic off, so hasSelectedItems
                // can be set to false directly.
                val items = fragment.viewModel.state.filterItems.map { it.copy(isSelected = false) }
                fragment.viewModel.updateState { copy(filterItems = items, isAndLogicSelected = false, hasSelectedItems = false) }
            }
            MODE_APPLY -> {
                val viewModel = fragment.viewModel
                val state = requireNotNull(viewModel.stateLiveData.value)
                val items = state.filterItems.map { it.copy() }.toList()
                val isAndLogicSelected = state.isAndLogicSelected
                // Only BrandFilter and DiscreteFilter can be rebuilt. BrandFilter is checked first
                // and gets no AND-logic value. Any other filter type returns without posting
                // anything.
                val filter = when (viewModel.filter) {
                    is BrandFilter -> viewModel.filter.copy(items = items)
                    is DiscreteFilter -> viewModel.filter.copy(items = items, isAndLogicSelected = isAndLogicSelected)
                    else -> null
                } ?: return
                viewModel.postEvent(FilterUpdateEffect(filter))
            }
            else -> {
                // Flips AND logic and recomputes hasSelectedItems. For example, with no items
                // selected, turning AND logic on gives true and turning it off gives false.
                val isAndLogicSelected = !fragment.viewModel.state.isAndLogicSelected
                val items = fragment.viewModel.state.filterItems
                val hasSelectedItems = items.any { it.isSelected }
                val hasSelected = hasSelectedItems || isAndLogicSelected
                fragment.viewModel.updateState { copy(hasSelectedItems = hasSelected, isAndLogicSelected = isAndLogicSelected) }
            }
        }
    }

    companion object {
        private const val MODE_CLEAR = 0
        private const val MODE_APPLY = 1
    }
}
