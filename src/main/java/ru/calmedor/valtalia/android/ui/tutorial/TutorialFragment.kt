/*
 * Shows a horizontally paged tutorial with a page indicator and two buttons. Fields are injected
 * in onAttach, so the view model Provider is set before onViewCreated first reads viewModel
 * through TutorialViewModelFactory. The state LiveData refills the adapter. The event LiveData
 * leads to sign-up on TutorialFinished and to sign-in on TutorialPlaceholder. onResume hides the
 * soft keyboard whenever some view holds focus.
 */
package ru.calmedor.valtalia.android.ui.tutorial

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.tutorial_fragment.*
import app.mvi.ViewEvent
import ru.calmedor.valtalia.android.R
import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher
import app.tutorial.TutorialAdapter
import tutorial.TutorialClickListener
import app.tutorial.TutorialFinished
import app.tutorial.TutorialPlaceholder
import app.tutorial.TutorialViewModel
import app.tutorial.TutorialViewState
import ui2.getAppFromFragment
import ui2.navigateIfCurrent

class TutorialFragment : Fragment(R.layout.tutorial_fragment) {

    /**
     * Set by inject in onAttach and read by TutorialViewModelFactory, so viewModel must not be
     * read before onAttach.
     */
    @Inject
    lateinit var viewModelProvider: Provider<TutorialViewModel>
    /**
     * Lazy, so one adapter lives as long as this fragment instance and is reused when the view is
     * recreated.
     */
    private val adapter by lazy { TutorialAdapter() }
    /**
     * Each read builds a new provider and factory. ViewModelProvider still returns the instance
     * already stored for this fragment, so the injected Provider is only called on the first read.
     */
    internal val viewModel: TutorialViewModel
        get() = ViewModelProvider(
            this,
            TutorialViewModelFactory(this)
        )[TutorialViewModel::class.java]

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getAppFromFragment()
            .mainComponent
            .inject(this)
    }

    override fun onResume() {
        super.onResume()
        // With no focused view there is no window token to hide the keyboard from, so it returns
        // early.
        val view = activity?.currentFocus ?: return
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterView.setOnClickListener(TutorialClickListener(this, 0))
        registrationView.setOnClickListener(TutorialClickListener(this, 1))

        listView.adapter = adapter
        listView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // The snap helper makes a fling settle on exactly one page, which gives the list
        // pager-like paging.
        PagerSnapHelper().attachToRecyclerView(listView)
        with(indicatorView) {
            attachToPager(listView, RecyclerViewAttacher())
        }

        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            Companion.ViewStateObserver<TutorialViewState> {
                // notifyDataSetChanged rebinds every page, because no diff between the old and new
                // items is computed.
                adapter.apply {
                    items = it.tutorialItems
                    notifyDataSetChanged()
                }
            }
        )

        viewModel.events.observe(
            viewLifecycleOwner,
            Companion.CommandObserver<ViewEvent> {
                // ViewEvent types other than the two below are ignored.
                when (it) {
                    is TutorialFinished -> {
                        navigateIfCurrent(
                            R.id.tutorialFragment,
                            R.id.action_tutorialFragment_to_signUpFragment
                        )
                    }

                    is TutorialPlaceholder -> {
                        navigateIfCurrent(
                            R.id.tutorialFragment,
                            R.id.action_tutorialFragment_to_signInFragment
                        )
                    }
                }
            }
        )
    }

    companion object {
        /**
         * Обработчик [androidx.lifecycle.LiveData] с состоянием [TutorialViewState].
         */
        private class ViewStateObserver<T>(private val handler: (T) -> Unit) : Observer<T> {

            /**
             * A null value, which LiveData may carry, is dropped and never reaches the handler.
             */
            override fun onChanged(value: T) {
                value?.let(handler)
            }
        }

        /**
         * Обработчик [androidx.lifecycle.LiveData] с командами [ViewEvent].
         */
        private class CommandObserver<T>(private val handler: (T) -> Unit) : Observer<T> {

            /**
             * Filters nulls the same way as ViewStateObserver. The two differ only in name and in
             * the LiveData they are used with.
             */
            override fun onChanged(value: T) {
                value?.let(handler)
            }
        }
    }
}
