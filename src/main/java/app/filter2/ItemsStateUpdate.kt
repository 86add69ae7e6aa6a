/*
 * State reducer that replaces the item list and the selection flag, leaving AND logic and
 * visibility fields as they were.
 */
package app.filter2

import app.filter.DiscreteFilterItem

class ItemsStateUpdate(
    private val items: List<DiscreteFilterItem>,
    private val hasSelected: Boolean
) : Function1<DiscreteFilterViewState, DiscreteFilterViewState> {

    override fun invoke(state: DiscreteFilterViewState): DiscreteFilterViewState {
        return state.copy(filterItems = items, hasSelectedItems = hasSelected)
    }
}
