/*
 * Holds the screen state: the working copy of the filter items, plus flags for clear, AND logic
 * and help visibility.
 */
package app.filter2

import app.filter.DiscreteFilterItem
import app.mvi.ViewState

data class DiscreteFilterViewState(
    val filterItems: List<DiscreteFilterItem> = emptyList(),
    val hasSelectedItems: Boolean = false,
    val isAndLogicSelected: Boolean = false,
    val isAndLogicViewVisible: Boolean = false,
    val isFilterHelpVisible: Boolean = false
) : ViewState
