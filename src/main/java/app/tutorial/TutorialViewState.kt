/*
 * Immutable state carrying the tutorial strings, which defaults to an empty list.
 */
package app.tutorial

import app.mvi.ViewState

data class TutorialViewState(
        val tutorialItems: List<String> = emptyList()
) : ViewState
