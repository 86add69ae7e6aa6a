/*
 * Typed view lookups for the rating filter layout: a range slider, apply and reset buttons and two
 * value labels, each found by id via requireView() on every read.
 */
package kotlinx.android.synthetic.main.rating_filter_fragment

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.slider.RangeSlider
import ru.calmedor.valtalia.android.R

// The views of layout rating_filter_fragment, as kotlin-android-extensions generates them for a fragment.

val Fragment.rangeSlider: RangeSlider get() = requireView().findViewById(R.id.rangeSlider)
val Fragment.applyView: Button get() = requireView().findViewById(R.id.applyView)
val Fragment.resetView: TextView get() = requireView().findViewById(R.id.resetView)
/**
 * minValueView and maxValueView are plain TextViews; nothing in these getters ties them to the
 * slider's values.
 */
val Fragment.minValueView: TextView get() = requireView().findViewById(R.id.minValueView)
val Fragment.maxValueView: TextView get() = requireView().findViewById(R.id.maxValueView)
