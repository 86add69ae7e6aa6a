/*
 * Handles the rating filter buttons, chosen by mode. One posts a copy of the filter with the
 * current range. The other resets the state to the full bounds while the slider listener is
 * detached.
 */
package ratingfilter

import android.view.View
import com.google.android.material.slider.RangeSlider
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.ui.rating_filter.RatingFilterFragment

class RatingFilterClickListener(
    private val fragment: RatingFilterFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Mode 0 applies the chosen range, any other mode resets the slider to the filter bounds
        if (mode == 0) {
            fragment.viewModel.apply {
                // The range comes from the view state, not the slider, and the view model's own
                // filter is left unchanged.
                val newFilter = filter.copy(minValue = state.minValue, maxValue = state.maxValue)
                postEvent(ApplyFilterAction(newFilter))
            }
        } else {
            (fragment.view?.findViewById<View>(R.id.rangeSlider) as RangeSlider)
                .removeOnChangeListener(fragment.sliderListener)
            // While the listener is detached, slider changes cannot reach
            // RatingSliderChangeListener, so it cannot overwrite this reset.
            fragment.viewModel.apply {
                val newState = RatingFilterViewState(
                    minBound = filter.minBound,
                    maxBound = filter.maxBound,
                    minValue = filter.minBound,
                    maxValue = filter.maxBound,
                    minValueText = formatValue(filter.minBound),
                    maxValueText = formatValue(filter.maxBound),
                    isSelected = false
                )
                // Written straight to stateLiveData. For example, bounds 1..5 give the range
                // 1.0–5.0 and the texts "1.0" and "5.0" in a dot-decimal locale.
                stateLiveData.value = newState
            }
            (fragment.view?.findViewById<View>(R.id.rangeSlider) as RangeSlider)
                .addOnChangeListener(fragment.sliderListener)
        }
    }
}
