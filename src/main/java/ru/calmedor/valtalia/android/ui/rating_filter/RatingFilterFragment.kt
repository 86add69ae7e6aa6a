/*
 * Shows a range slider for picking a rating interval from the RatingFilter passed in the
 * arguments, with apply and reset buttons. The view model comes from a local factory that reads
 * both the injected factory and the argument filter, so it can only be created after onAttach.
 * View model state is drawn into the value texts, the slider bounds and the reset button. Its
 * events are handled as commands: an ApplyFilterAction returns the filter as a fragment result and
 * closes the screen. Slider and button interactions go to listener objects that receive the
 * fragment itself.
 */
package ru.calmedor.valtalia.android.ui.rating_filter

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.RangeSlider
import app.di.AppComponent
import app.filter.RatingFilter
import kotlinx.android.synthetic.main.rating_filter_fragment.*
import app.mvi.ViewEvent
import ratingfilter.ApplyFilterAction
import ratingfilter.RatingFilterClickListener
import ratingfilter.RatingFilterViewModel
import ratingfilter.RatingFilterViewState
import ratingfilter.RatingSliderChangeListener
import ui2.getAppFromFragment
import ui2.getMainActivity
import ru.calmedor.valtalia.android.R

class RatingFilterFragment : Fragment(R.layout.rating_filter_fragment) {
    companion object {
        private const val DEFAULT_TAG = 0
    }

    lateinit var viewModelFactory: RatingFilterViewModel.RatingFilterViewModelFactory

    val args by lazy {
        // Throws IllegalArgumentException when the arguments are missing or the value under
        // "rating_filter_key" is not a RatingFilter.
        arguments?.get("rating_filter_key") as? RatingFilter ?: throw IllegalArgumentException()
    }

    /**
     * This lazy is not synchronized, so first access must happen on the main thread and after
     * onAttach, because the factory reads viewModelFactory, which is set there.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, RatingFilterViewModelFactory(this)).get(RatingFilterViewModel::class.java)
    }

    internal val sliderListener: RangeSlider.OnChangeListener = RatingSliderChangeListener(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        getMainActivity().supportActionBar?.title = args.title
        applyView.setOnClickListener(RatingFilterClickListener(this, 0))
        rangeSlider.addOnChangeListener(sliderListener)
        resetView.setOnClickListener(RatingFilterClickListener(this, 1))

        viewModel.stateLiveData.observe(viewLifecycleOwner, ViewStateObserver(::renderViewState))
        viewModel.events.observe(viewLifecycleOwner, CommandObserver(::handleCommand))
    }

    override fun onAttach(context: Context) {
        // The factory is assigned before super.onAttach, so it exists before anything can create
        // the view model; the !! throws if the app component has not been built yet.
        viewModelFactory = (getAppFromFragment().appComponent!! as AppComponent)
            .ratingFilterViewModelFactoryProvider.get()
        super.onAttach(context)
    }

    private fun renderViewState(state: RatingFilterViewState) {
        // A non-null tag means a state has already been rendered: the first state sets the reset
        // button's visibility at once, and later states fade it in or out.
        if (resetView.tag != null) {
            if (state.isSelected) {
                // A fade-in makes the button visible before its alpha starts rising, while the
                // fade-out below hides it only after the animation ends.
                resetView.animate()
                    .alpha(1f)
                    .withStartAction { resetView.visibility = View.VISIBLE }
                    .start()
            } else {
                resetView.animate()
                    .alpha(0f)
                    .withEndAction { resetView.visibility = View.INVISIBLE }
                    .start()
            }
        } else {
            resetView.tag = DEFAULT_TAG
            resetView.visibility = if (state.isSelected) View.VISIBLE else View.INVISIBLE
        }

        minValueView.text = state.minValueText
        maxValueView.text = state.maxValueText

        rangeSlider.valueFrom = state.minBound
        rangeSlider.valueTo = state.maxBound
        rangeSlider.values = listOf(state.minValue, state.maxValue)

        rangeSlider.stepSize = 0.1f

        // Slider value labels are hidden because minValueView and maxValueView already show the
        // texts.
        rangeSlider.setLabelBehavior(LabelFormatter.LABEL_GONE)
    }

    private fun handleCommand(event: ViewEvent) {
        when (event) {
            is ApplyFilterAction -> {
                // The filter goes back under the same "rating_filter_key" used for the arguments;
                // every event other than ApplyFilterAction is ignored.
                setFragmentResult(
                    "result_rating_filter",
                    bundleOf("rating_filter_key" to event.filter)
                )
                findNavController().popBackStack()
            }
        }
    }
}
