/*
 * Shows the brand list and routes its user actions through the view model's event stream. onAttach
 * stores a view model provider from the app's brand component, and BrandViewModelFactory reads it
 * when the view model is first requested. Row taps and the sort menu item post events. The events
 * observer turns them into navigation to the review list or to the sorting dialog. State updates
 * feed the adapter.
 */
package ru.calmedor.valtalia.android.ui.brand_list

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brand.BrandAdapter
import app.brand.BrandViewModel
import app.brand.OpenReviewList
import app.brand.ReviewListDirections
import app.brand.SortCommand
import com.redmadrobot.extensions.viewbinding.viewBinding
import javax.inject.Provider
import ru.calmedor.valtalia.android.R
import app.binding.BrandListFragmentBinding
import ui2.getAppFromFragment
import ui2.invokeIfNotChangingConfigurations
import ui2.navigateIfCurrent

class BrandListFragment : Fragment(R.layout.brand_list_fragment) {
    /**
     * Set in onAttach. Reading viewModel before then throws, because the factory reads this field.
     */
    lateinit var viewModelProvider: Provider<BrandViewModel>
    /**
     * Unsynchronized lazy. It is read from lifecycle callbacks and click handling, which run on
     * the main thread. ViewModelProvider keeps the instance across configuration changes, so the
     * factory runs only when no BrandViewModel is stored yet.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, BrandViewModelFactory(this))
            .get(BrandViewModel::class.java)
    }
    private val binding by viewBinding<BrandListFragmentBinding>()
    /**
     * Created on first use in onViewCreated. The listener keeps the fragment and looks up
     * viewModel only when a row is tapped.
     */
    private val adapter by lazy { BrandAdapter(BrandItemClickListener(this)) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The provider is taken straight from the generated component
        viewModelProvider =
            getAppFromFragment().plusBrandComponent().brandListViewModelProvider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.brand_list_menu, menu)
    }

    override fun onDestroy() {
        // The app-level brand component is cleared inside invokeIfNotChangingConfigurations, and
        // this runs before super.onDestroy.
        invokeIfNotChangingConfigurations {
            getAppFromFragment().brandComponent = null
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_sort) {
            // Sorting does not navigate directly. It is posted as an event and handled by the
            // events observer below, and returning true consumes the click.
            viewModel.postEvent(SortCommand)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.brandListRecycler.adapter = adapter
        binding.brandListRecycler.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.brandListRecycler.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )

        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            // A null state is skipped, so the list keeps its last items.
            it?.let {
                adapter.submitList(it.items)
            }
        }

        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is OpenReviewList -> {
                    val args = bundleOf().apply {
                        // The review type travels as its enum name string, and the filter is added
                        // only when present, so the receiver sees no "filter" key for a null
                        // filter.
                        putString("screen_type", it.type.name)
                        putString("title", it.title)
                        it.filter?.let { it1 -> putParcelable("filter", it1) }
                    }
                    navigateIfCurrent(
                        R.id.brandListFragment,
                        R.id.action_brandListFragment_to_reviewListFragment,
                        ReviewListDirections(args)
                    )
                }
                is SortCommand -> {
                    // The dialog action is defined from the brand list destination. This check
                    // skips navigate when another destination is current, for example when a
                    // second sort event arrives while the dialog is already open.
                    if (findNavController().currentDestination?.id == R.id.brandListFragment) {
                        val args = bundleOf(
                            "title" to R.string.sort_brands_dialog_title,
                            "type" to "brand",
                        )
                        findNavController().navigate(
                            R.id.action_brandListFragment_to_sortingDialog,
                            args
                        )
                    }
                }
                else -> Unit
            }
        }
    }
}
