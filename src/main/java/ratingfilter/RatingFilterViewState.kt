/*
 * Immutable slider screen state: the bounds, the chosen range, its one-decimal labels and the
 * selected flag.
 */
package ratingfilter

import app.mvi.ViewState

data class RatingFilterViewState(
    val minBound: Float,
    val maxBound: Float,
    val minValue: Float,
    val maxValue: Float,
    val minValueText: String,
    val maxValueText: String,
    val isSelected: Boolean
) : ViewState
