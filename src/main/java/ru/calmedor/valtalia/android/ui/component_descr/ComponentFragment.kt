/*
 * Shows a component's details together with its reviews in one mixed list. onAttach obtains a view
 * model factory from the app's component, and ComponentViewModelFactory uses it with the uid from
 * the fragment arguments. One delegate per item kind is registered, and a shared click callback
 * posts view model events. The events observer turns those events into navigation to a review or
 * to the subscription screen. State updates set the action bar title and replace the adapter
 * items.
 */
package ru.calmedor.valtalia.android.ui.component_descr

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import app.component.ComponentDescriptionUi
import app.component.EmptyComponent
import app.component.ComponentMarker
import app.component.DefaultComponent
import app.component.adapter.AlternativeItemPredicate
import app.component.adapter.ClickableDelegateInitializer
import app.component.adapter.ComponentDelegateInitializer
import app.component.adapter.ComponentHeaderInflater
import app.component.adapter.ComponentItemInflater
import app.component.adapter.ComponentItemPredicate
import app.component.adapter.ComponentViewModel
import app.component.adapter.EmptyItem
import app.component.adapter.NoOpDelegateInitializer
import app.component.adapter.ReviewCardInflater
import app.component.adapter.ReviewCardPredicate
import app.component.adapter.ReviewDelegateInitializer
import app.component.adapter.ReviewFragmentCreator
import app.component.adapter.ReviewItemInflater
import app.component.adapter.ReviewItemPredicate
import app.component.adapter.TitledItem
import app.di.ComponentComponentImpl
import app.filter.ReviewItem
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.ui.dialog.SortingDialog
import ui2.SpacingDecoration
import ui2.dpToPx
import ui2.getAppFromFragment
import ui2.getMainActivity
import ui2.navigateIfCurrent

class ComponentFragment : Fragment(R.layout.component_fragment) {
    /**
     * Assigned in onAttach before super.onAttach, so it is ready when the lazy viewModel builds
     * ComponentViewModelFactory.
     */
    lateinit var viewModelFactory: ComponentViewModel.Factory
    private lateinit var adapter: ListDelegationAdapter<List<ComponentMarker>>
    /**
     * A missing or non-String argument gives the empty-string fallback instead of throwing.
     */
    val componentUid by lazy { arguments?.get("component_uid_key") as? String ?: "" }
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ComponentViewModelFactory(this))
            .get(ComponentViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // The factory is taken straight from the generated component
        viewModelFactory = (getAppFromFragment().componentComponent() as ComponentComponentImpl)
            .componentViewModelFactoryProvider.get()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.component_descr_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_sort) {
            // Unlike the brand list, sorting navigates here directly. It is guarded so navigate
            // runs only while this fragment is the current destination, and otherwise the click
            // goes to super.
            if (findNavController().currentDestination?.id == R.id.componentFragment) {
                // newInstance supplies the argument bundle handed to the dialog action.
                val args = SortingDialog.newInstance()

                findNavController().navigate(R.id.action_componentFragment_to_sortingDialog, args)

                true
            } else {
                super.onOptionsItemSelected(item)
            }
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listView: RecyclerView = view.findViewById(R.id.reviewListView)

        // Shared by the review and card delegates. It reads the latest state at click time, so a
        // tap before any state arrives does nothing. Review items carry the screen title, the
        // review uid, its favourite flag and the view model's component uid. Default components
        // post EmptyItem.
        val onClick: (ComponentMarker) -> Unit = { item ->
            viewModel.stateLiveData.value?.let {
                when (item) {
                    is ReviewItem -> viewModel.postEvent(
                        TitledItem(
                            it.title,
                            item.uid,
                            item.isFavorite,
                            viewModel.componentUid,
                        )
                    )
                    is DefaultComponent -> viewModel.postEvent(EmptyItem)
                    else -> Unit
                }
            }
        }

        // View types 0 to 3 are registered with replacing disallowed, so reusing a view type
        // number fails instead of silently swapping a delegate. Each predicate decides which items
        // its layout renders, and only the review and card delegates receive the click callback.
        val builder = AdapterDelegatesManager<List<ComponentMarker>>()
        builder.addDelegate(
            0,
            false,
            adapterDelegate<ComponentDescriptionUi, ComponentMarker>(
                R.layout.component_description_item,
                ComponentItemPredicate,
                ComponentItemInflater,
                ComponentDelegateInitializer,
            )
        )
        builder.addDelegate(
            2,
            false,
            adapterDelegate<EmptyComponent, ComponentMarker>(
                R.layout.component_acitve_ingredient_title_item,
                AlternativeItemPredicate,
                ComponentHeaderInflater,
                NoOpDelegateInitializer,
            )
        )
        builder.addDelegate(
            1,
            false,
            adapterDelegate<ReviewItem, ComponentMarker>(
                R.layout.component_review_item,
                ReviewItemPredicate,
                ReviewItemInflater,
                ReviewDelegateInitializer(onClick),
            )
        )
        builder.addDelegate(
            3,
            false,
            adapterDelegate<DefaultComponent, ComponentMarker>(
                R.layout.component_suggest_subscription_item,
                ReviewCardPredicate,
                ReviewCardInflater,
                ClickableDelegateInitializer(onClick),
            )
        )

        // Recreated on every onViewCreated, so a new view gets a fresh adapter bound to this
        // builder.
        adapter = ListDelegationAdapter(builder)

        listView.adapter = adapter
        listView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Both spacing values are converted from 8 dp to pixels for the current display before
        // being given to the decoration.
        listView.addItemDecoration(
            SpacingDecoration(dpToPx(this, 8), dpToPx(this, 8), 0, 0, 0)
        )

        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            it?.let {
                getMainActivity().supportActionBar?.title = it.title
                // ListDelegationAdapter does no diffing, so replacing items needs the full
                // notifyDataSetChanged on the next line to redraw.
                adapter.items = it.items
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is TitledItem -> {
                    // ReviewFragmentCreator receives the whole event, with title, review uid,
                    // favourite flag and component uid, for the review screen.
                    navigateIfCurrent(
                        R.id.componentFragment,
                        R.id.action_componentFragment_to_reviewFragment,
                        ReviewFragmentCreator(event)
                    )
                }
                is EmptyItem -> {
                    navigateIfCurrent(
                        R.id.componentFragment,
                        R.id.action_componentFragment_to_subscriptionFragment,
                    )
                }
                else -> Unit
            }
        }
    }
}
