/*
 * Shows the values of one CompositeFilter passed in the arguments as a selectable list, with
 * reset, apply and an "and" logic option. Item taps build a new item list from the current view
 * model state and send it back as an ItemsStateUpdate. The state LiveData then drives
 * renderViewState, which diffs the list into the adapter and updates the reset button, the
 * and-logic check and the help menu. One-shot events either return the filter through a fragment
 * result and pop the back stack, or open an info dialog.
 */
package ru.calmedor.valtalia.android.ui.discrete_filter

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsScreen
import app.di.AppComponent
import app.filter.CompositeFilter
import app.filter2.DiscreteFilterViewModel
import app.filter2.DiscreteFilterViewState
import app.filter2.FilterClickListener
import app.filter2.FilterItemAdapter
import app.filter2.FilterUpdateEffect
import app.filter2.ItemsStateUpdate
import app.filter2.ShowMessageEffect
import app.mvi.ViewEvent
import ui2.dpToPx
import ui2.getAppFromFragment
import ui2.getMainActivity
import ui2.navigateIfCurrent
import ui2.ItemDiffCallback
import ru.calmedor.valtalia.android.R

internal class DiscreteFilterFragment : Fragment(R.layout.discrete_filter_fragment) {

    /**
     * Set in onAttach from the app component; DiscreteFilterViewModelFactory reads it when the
     * view model is first created, so it must be assigned before viewModel is first used.
     */
    lateinit var viewModelFactory: DiscreteFilterViewModel.ViewModelFactory

    /**
     * Read once on first access; a missing argument or one that is not a CompositeFilter throws
     * IllegalArgumentException, including when the factory reads it.
     */
    internal val filterArgument: CompositeFilter by lazy { arguments?.get("filter_key") as? CompositeFilter ?: throw IllegalArgumentException() }

    private val adapter: FilterItemAdapter by lazy {
        FilterItemAdapter { position ->
            val currentState = viewModel.state as DiscreteFilterViewState
            // Only the tapped row flips isSelected; for example, tapping position 2 of three
            // unselected items gives selections false, false, true.
            val newItems = currentState.filterItems.mapIndexed { index, item -> if (index == position) item.copy(isSelected = !item.isSelected) else item }
            // Reset counts as visible when and-logic is on or at least one item is selected, so
            // unselecting the last item with and-logic off hides it.
            val hasSelectedItems = currentState.isAndLogicSelected || newItems.any { item -> item.isSelected }
            viewModel.updateState(ItemsStateUpdate(newItems, hasSelectedItems))
        }
    }

    /**
     * Built on first access and scoped to this fragment's ViewModelStore, so the custom factory
     * only runs when no instance is stored yet.
     */
    internal val viewModel: DiscreteFilterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            DiscreteFilterViewModelFactory(this)
        ).get(DiscreteFilterViewModel::class.java)
    }

    /**
     * Stays false until a rendered state reports isFilterHelpVisible; nothing here sets it back to
     * false.
     */
    private var showHelpMenu = false

    override fun onAttach(context: Context) {
        // The component is force-unwrapped, so a null appComponent throws before super.onAttach
        // runs.
        val component = getAppFromFragment().appComponent!!
        viewModelFactory = (component as AppComponent).discreteFilterViewModelFactoryProvider.get()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The help item appears only after renderViewState sets the flag and invalidates the menu,
        // which rebuilds it through this method.
        if (showHelpMenu) {
            inflater.inflate(R.menu.discrete_filter_menu, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_help -> {
                viewModel.analyticsManager.logEvent(AnalyticsScreen.DISCRETE_FILTER_OPEN_HELP_DIALOG)
                // The help text goes out as an event, so it reaches handleCommand and opens the
                // info dialog the same way as any other message.
                viewModel.postEvent(ShowMessageEffect(viewModel.resourceManager.getString(R.string.discrete_filter_help)))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainActivity().supportActionBar?.apply {
            title = filterArgument.title
        }
        with(this.view!!) {
            findViewById<RecyclerView>(R.id.listView).apply {
                isVerticalFadingEdgeEnabled = true
                setFadingEdgeLength(dpToPx(this@DiscreteFilterFragment, 16))
                adapter = this@DiscreteFilterFragment.adapter
                layoutManager = LinearLayoutManager(this@DiscreteFilterFragment.context, RecyclerView.VERTICAL, false)
                addItemDecoration(DividerItemDecoration(this@DiscreteFilterFragment.context, RecyclerView.VERTICAL))
            }
            // Each control gets its own code, 0, 1 or 2, in a shared FilterClickListener that
            // holds this fragment.
            findViewById<TextView>(R.id.resetView).setOnClickListener(FilterClickListener(this@DiscreteFilterFragment, 0))
            findViewById<Button>(R.id.applyView).setOnClickListener(FilterClickListener(this@DiscreteFilterFragment, 1))
            findViewById<View>(R.id.andLogicItemView).setOnClickListener(FilterClickListener(this@DiscreteFilterFragment, 2))
        }
        // Both observers are tied to viewLifecycleOwner, so they detach when the view is
        // destroyed; null values are skipped.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state -> if (state != null) renderViewState(state) })
        viewModel.events.observe(viewLifecycleOwner, Observer { command -> if (command != null) handleCommand(command) })
    }

    private fun renderViewState(viewState: DiscreteFilterViewState) {
        adapter.apply {
            val newList = viewState.filterItems
            // 1 selects the discrete filter item comparison of the shared callback
            val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(items, newList, 1))
            items = newList
            diffResult.dispatchUpdatesTo(this@apply)
        }
        with(view!!.findViewById<TextView>(R.id.resetView)) {
            // The tag marks that the reset view has been rendered once: the first render sets
            // visibility directly without animation, and later renders fade alpha and switch
            // visibility when the fade ends.
            if (tag != null) {
                if (viewState.hasSelectedItems) animate().alpha(1.0F).withEndAction { visibility = View.VISIBLE }.start()
                else animate().alpha(0.0F).withEndAction { visibility = View.INVISIBLE }.start()
            } else {
                tag = 0
                visibility = if (viewState.hasSelectedItems) View.VISIBLE else View.INVISIBLE
            }
        }
        with(view!!.findViewById<View>(R.id.andLogicItemView)) {
            with(findViewById<ImageView>(R.id.checkView)) {
                if (viewState.isAndLogicSelected) setImageResource(R.drawable.ic_check)
                else setImageDrawable(null)
            }
            // GONE removes the and-logic row from the layout entirely instead of leaving empty
            // space.
            visibility = if (viewState.isAndLogicViewVisible) View.VISIBLE else View.GONE
        }
        if (viewState.isFilterHelpVisible) {
            showHelpMenu = true
            requireActivity().invalidateOptionsMenu()
        }
    }

    private fun handleCommand(command: ViewEvent) {
        when (command) {
            is FilterUpdateEffect -> {
                // The updated filter is returned under the same "filter_key" key used for the
                // incoming argument.
                setFragmentResult("result_discrete_filter", bundleOf("filter_key" to command.filter))
                findNavController().popBackStack()
            }
            is ShowMessageEffect -> {
                // The message is passed to the dialog under "msg", and the bundle is built only
                // when the navigation call invokes the lambda.
                navigateIfCurrent(
                    R.id.discreteFilterFragment,
                    R.id.action_discreteFilterFragment_to_infoDialog
                ) { bundleOf("msg" to command.message) }
            }
        }
    }

}
