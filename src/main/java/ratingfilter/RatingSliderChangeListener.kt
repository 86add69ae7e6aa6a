/*
 * Copies a two-thumb slider's values into the view model state, with fresh labels and a selected
 * flag worked out by a filter copy. Unchanged states are not published.
 */
package ratingfilter

import com.google.android.material.slider.RangeSlider
import ru.calmedor.valtalia.android.ui.rating_filter.RatingFilterFragment

class RatingSliderChangeListener(private val fragment: RatingFilterFragment) : RangeSlider.OnChangeListener {

    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        // Responds to when slider values are changed
        val values = slider.values
        fragment.viewModel.run {
            // Slider value lists of any other size are ignored.
            if (values.size == 2) {
                val oldValue = state
                // Thumbs may arrive in either order, so [4.5, 2.0] becomes min 2.0 and max 4.5.
                val (currentMin, currentMax) =
                    minOf(values.first(), values.last()) to maxOf(values.first(), values.last())
                val newValue = state.copy(
                    minValue = currentMin,
                    maxValue = currentMax,
                    minValueText = formatValue(currentMin),
                    maxValueText = formatValue(currentMax),
                    isSelected = filter.copy(minValue = currentMin, maxValue = currentMax)
                        .isSelected
                )
                // Only publish a state that actually changed
                if (newValue != oldValue) {
                    setState(newValue)
                }
            }
        }
    }
}
