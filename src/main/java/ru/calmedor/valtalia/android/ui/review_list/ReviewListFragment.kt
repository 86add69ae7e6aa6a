/*
 * Shows a filtered list of reviews with a debounced search box and a sort action in the options
 * menu. onCreate reads the arguments built by createArguments. onViewCreated then builds or reuses
 * the app-wide uiComponent, gets a ReviewListViewModel for the filter and screen type, and feeds
 * the interactor's items to the adapter through ScreenObserver. A tap on a free ReviewItem posts
 * to reviews, and any other item posts to openSubscription, each handled by a ReviewObserver.
 * Typed queries are saved in the view model and passed to the interactor's search, and the saved
 * query refills the search box when the menu is rebuilt.
 */
package ru.calmedor.valtalia.android.ui.review_list

import app.filter.ReviewListType
import app.filter.ReviewListFilter
import ui.adapters.ReviewAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import ui2.SpacingDecoration
import ui2.dpToPx
import ui2.getAppFromFragment
import ui2.getMainActivity
import ui2.invokeIfNotChangingConfigurations
import app.di.ProvidersComponent
import kotlinx.android.synthetic.main.review_list_fragment.reviewListView
import app.filter.ReviewItem
import app.reviews.ReviewListViewModel
import app.reviews.ReviewObserver
import app.reviews.ReviewViewModelFactory
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.ui.dialog.SortingDialog
import ui.ScreenObserver
import java.util.concurrent.TimeUnit

class ReviewListFragment : Fragment(R.layout.review_list_fragment) {
    private lateinit var viewModel: ReviewListViewModel
    private lateinit var reviewFilter: ReviewListFilter
    lateinit var screenType: ReviewListType
    private lateinit var title: String
    /**
     * Kept from onCreateOptionsMenu so syncQuery can read the current text; it stays null until
     * the menu is first created.
     */
    @JvmField
    var searchView: SearchView? = null

    /** Whether the options menu shows; ScreenObserver hides it while there is nothing to search or sort. */
    @JvmField
    var menuVisible = true
    /**
     * Subscription to debounced query changes; it is replaced whenever the menu is created and
     * disposed when the menu or the fragment is destroyed.
     */
    private var searchDisposable: Disposable? = null
    /**
     * When false, onCreateOptionsMenu hides search and returns before restoring the query or
     * subscribing.
     */
    private var searchEnabled = true

    companion object {
        /**
         * Keys must match those read in onCreate; a null filter is left out, so the list falls
         * back to a default ReviewListFilter.
         */
        fun createArguments(screenType: ReviewListType, title: String, filter: ReviewListFilter?): Bundle {
            return bundleOf().apply {
                putString("screen_type", screenType.name)
                putString("title", title)
                if (filter != null) {
                    putParcelable("filter", filter)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Without arguments, filter, title and screenType stay uninitialised, and onCreateView and
        // onViewCreated then throw on reading them.
        arguments?.let { args ->
            reviewFilter = args.get("filter") as? ReviewListFilter ?: ReviewListFilter()
            title = args.getString("title") ?: ""
            // A missing key falls back to All, but a stored name that matches no constant makes
            // valueOf throw.
            screenType = ReviewListType.valueOf(args.getString("screen_type") ?: ReviewListType.All.name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = getAppFromFragment()
        // The component lives on the app object, so a recreated fragment reuses it until onDestroy
        // clears it.
        if (app.uiComponent == null) {
            app.uiComponent = ProvidersComponent.builder()
                .apply { mainComponent = app.mainComponent }
                .build()
        }
        val uiComponent = app.uiComponent!!
        // ViewModelProvider returns the existing view model after recreation, so the factory's
        // filter and type only count on first creation.
        viewModel = ViewModelProvider(this, ReviewViewModelFactory(uiComponent, reviewFilter, screenType))
            .get(ReviewListViewModel::class.java)

        val adapter = ReviewAdapter(requireContext())
        reviewListView.adapter = adapter
        reviewListView.addItemDecoration(
            SpacingDecoration(
                dpToPx(this, 8),
                dpToPx(this, 8),
                dpToPx(this, 8),
                dpToPx(this, 8),
                dpToPx(this, 8),
            )
        )
        reviewListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The position is looked up in the interactor's current products; getOrNull turns a stale
        // position, or null items or products, into no action.
        adapter.onPositionClick = { position ->
            val clickedReview = viewModel.getReviewListInteractor().items.value?.products?.getOrNull(position)
            if (clickedReview != null) {
                // Only a ReviewItem marked free opens the review; paid items and entries of any
                // other type request the subscription screen.
                if (clickedReview is ReviewItem && clickedReview.free) {
                    viewModel.reviews.value = clickedReview
                } else {
                    viewModel.openSubscription.value = true
                }
            }
        }
        viewModel.getReviewListInteractor().items.observe(
            viewLifecycleOwner,
            ScreenObserver(
                adapter,
                this
            )
        )
        // Both observers are tied to viewLifecycleOwner, so they stop once the view is destroyed.
        viewModel.reviews.observe(viewLifecycleOwner, ReviewObserver(this, 0))
        viewModel.openSubscription.observe(viewLifecycleOwner, ReviewObserver(this, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The super call inflates the layout given to the constructor, and the title set in
        // onCreate is pushed to the action bar each time the view is created.
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            getMainActivity().supportActionBar?.title = title
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.review_list_menu, menu)
        // Search
        val searchItem = menu.findItem(R.id.action_search)

        // The menu must hold action_search with a SearchView action view; otherwise this cast
        // throws.
        val searchView = searchItem?.actionView as SearchView
        this.searchView = searchView
        menu.findItem(R.id.action_sort)?.isVisible = menuVisible
        searchItem.isVisible = menuVisible
        if (!searchEnabled) {
            searchItem.isVisible = false
            return
        }
        // Restores the query kept in the view model after recreation; the item is expanded first
        // so the text is shown, and focus is cleared afterwards.
        val query = viewModel.query
        if (query.isNotEmpty()) {
            searchItem.expandActionView()
            searchView.setQuery(query, true)
            searchView.clearFocus()
        }
        // Disposing the old subscription first leaves only one live subscription when the menu is
        // recreated.
        searchDisposable?.dispose()
        // Debounced query changes
        val queryChanges = searchView.queryTextChanges().debounce(300L, TimeUnit.MILLISECONDS)
        // Debounce emits off the main thread, so observeOn is needed before touching views and the
        // view model; syncQuery reads searchView itself, not the emitted string.
        searchDisposable = queryChanges.map { it.toString() }.observeOn(AndroidSchedulers.mainThread())
            .subscribe { syncQuery() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_sort) {
            // Navigating only while this list is the current destination keeps a second tap, made
            // after the dialog opened, from firing an action that does not exist there.
            if (findNavController().currentDestination?.id == R.id.reviewListFragment) {
                val bundle = SortingDialog.newInstance()
                findNavController().navigate(
                    R.id.action_reviewListFragment_to_sortingDialog,
                    bundle
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu()
        searchDisposable?.dispose()
    }

    private fun syncQuery() {
        // With a null searchView the safe call gives null, and toString() stores the text "null".
        viewModel.query = searchView?.query.toString()
        viewModel.getReviewListInteractor().search(viewModel.query)
    }

    override fun onDestroy() {
        // The block drops the shared uiComponent so that the next onViewCreated builds a fresh
        // one.
        invokeIfNotChangingConfigurations {
            getAppFromFragment().uiComponent = null
        }
        searchDisposable?.dispose()
        super.onDestroy()
    }
}
