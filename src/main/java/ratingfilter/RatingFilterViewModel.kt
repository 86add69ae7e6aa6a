/*
 * Logs the rating filter screen on creation and seeds the view state from the injected filter. The
 * slider listener and the buttons then read and replace that state.
 */
package ratingfilter

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import app.filter.RatingFilter
import app.mvi.StateViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class RatingFilterViewModel @AssistedInject constructor(
    @Assisted val filter: RatingFilter,
    private val analytics: AnalyticsManager
) : StateViewModel<RatingFilterViewState>() {

    init {
        analytics.logEvent(AnalyticsScreen.RATING_FILTER_SCREEN)
        val newState = RatingFilterViewState(
            minBound = filter.minBound,
            maxBound = filter.maxBound,
            minValue = filter.minValue,
            maxValue = filter.maxValue,
            minValueText = formatValue(filter.minValue),
            maxValueText = formatValue(filter.maxValue),
            isSelected = filter.isSelected
        )
        setState(newState)
    }

    /**
     * Uses one decimal in the default locale, e.g. 4f gives "4.0" and 3.14f gives "3.1". Both
     * listeners share it.
     */
    fun formatValue(value: Float) = String.format("%.1f", value)

    @AssistedFactory
    interface RatingFilterViewModelFactory {
        fun create(filter: RatingFilter): RatingFilterViewModel
    }
}
