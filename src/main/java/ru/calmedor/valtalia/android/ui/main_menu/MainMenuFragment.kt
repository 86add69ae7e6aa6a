/*
 * Shows the home screen as a two-column grid of four menu entries and turns taps, toolbar actions
 * and presenter commands into navigation, a share sheet or a Play in-app review prompt. The
 * MenuPresenter comes from an injected Provider through MainMenuViewModelFactory, so injection in
 * onAttach has to happen before the lazy viewModel is first read. Each onResume refreshes the
 * loader when its last update is old and records distinct days of use in shared preferences. Once
 * enough days are collected it dispatches RequestReviewCommand, and handleCommand reacts to
 * commands observed from viewEvents. Successful prompts raise an attempt counter that later
 * onResume calls check.
 */
package ru.calmedor.valtalia.android.ui.main_menu

import app.filter.ReviewListType
import app.filter.ReviewListFilter
import ui.adapters.MainMenuAdapter
import analytics.AnalyticsScreen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.play.core.review.ReviewManagerFactory
import data.LoaderAction
import ui2.dpToPx
import ui2.getAppFromFragment
import ui2.getMainActivity
import ui2.navigateIfCurrent
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.main_menu_fragment.listView
import logging.ErrorLogger
import mainmenu.MainMenuItem
import mainmenu.MenuItemType
import mainmenu.SpacingItemDecoration
import presentation.LogoutCommand
import presentation.MenuPresenter
import presentation.RequestReviewCommand
import presentation.ShareAppCommand
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.core.mvvm.ViewCommand
import ru.calmedor.valtalia.android.ui.review_list.ReviewListFragment

class MainMenuFragment : Fragment(R.layout.main_menu_fragment) {

    /**
     * Filled by the app component in onAttach; MainMenuViewModelFactory calls it to build the
     * presenter.
     */
    @Inject
    lateinit var viewModelProvider: Provider<MenuPresenter>

    /**
     * Reading this before onAttach fails because the factory needs the injected provider;
     * ViewModelProvider keeps the instance in the fragment's store, so the factory only runs when
     * none exists yet.
     */
    private val viewModel: MenuPresenter by lazy(LazyThreadSafetyMode.NONE) {
        val factory = MainMenuViewModelFactory(this)
        ViewModelProvider(this, factory).get(MenuPresenter::class.java)
    }

    private val adapter: MainMenuAdapter by lazy { MainMenuAdapter() }

    /**
     * Asks Play Core for a review request, then launches the prompt with its result; both steps
     * are asynchronous and report back in completion listeners.
     */
    fun requestInAppReview() {
        val manager = ReviewManagerFactory.create(requireContext())
        val flow = manager.requestReviewFlow()
        flow.addOnCompleteListener { request ->
            // A request that completes after the fragment has left its activity is dropped.
            if (request.isSuccessful && activity != null) {
                manager.launchReviewFlow(requireActivity(), request.result).addOnCompleteListener { task ->
                    // Each prompt shown counts against the attempts that onResume allows.
                    if (task.isSuccessful) {
                        val reviewHelper = viewModel.reviewHelper
                        // Example: a stored value of 2 becomes 3, which is written back and sent
                        // with the analytics event.
                        val attempts = reviewHelper.usageStatistics.preferences.getInt("PREF_ATTEMPTS_SHOW_REVIEW", 0) + 1
                        reviewHelper.usageStatistics.preferences.edit { putInt("PREF_ATTEMPTS_SHOW_REVIEW", attempts) }
                        reviewHelper.analyticsManager.logEvent(AnalyticsScreen.REQUEST_REVIEW, "attempts" to attempts)
                    }
                }
            }
        }
    }

    /**
     * Skips navigation unless home is still the current destination, so a second tap after leaving
     * home does not fire an action the new destination lacks, which the navigation library rejects
     * with an exception.
     */
    private fun navigateSafely(@IdRes actionId: Int, args: Bundle?) {
        val navController = findNavController()
        val currentNode = navController.currentDestination
        if (currentNode?.id == R.id.navigation_home) {
            navController.navigate(actionId, args)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before anything reads viewModel, since the factory pulls the presenter from the
        // provider injected here.
        getAppFromFragment().mainComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.main_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both actions log an analytics event and hand a command to the presenter; other ids fall
        // back to the default handling.
        return when (item.itemId) {
            R.id.action_logout -> {
                viewModel.analyticsManager.logEvent(AnalyticsScreen.LOGOUT_DIALOG)
                viewModel.dispatch(LogoutCommand)
                true
            }
            R.id.action_share_app -> {
                viewModel.analyticsManager.logEvent(AnalyticsScreen.SHARE_APP_DIALOG)
                viewModel.dispatch(ShareAppCommand)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        val dataLoader = viewModel.dataLoader
        val currentTimeMillis = System.currentTimeMillis()
        // reload the data at most once every three hours
        if (currentTimeMillis - dataLoader.lastUpdateTime > 10800000L) {
            // The time is stored before dispatching, so another resume inside the window skips the
            // refresh even while this one may still be running.
            dataLoader.lastUpdateTime = currentTimeMillis
            dataLoader.dispatch(LoaderAction.Refresh)
        }

        val reviewHelper = viewModel.reviewHelper
        var requestReview = false
        // Days are only counted when the remote flag is on, at least 120000 ms (two minutes) have
        // passed since reviewHelper.createdAt, the loader holds a listener and at most 3 attempts
        // are recorded.
        if (reviewHelper.remoteConfig.remoteConfig.getBoolean("and_app_review_enabled")
            && System.currentTimeMillis() - reviewHelper.createdAt >= 120000L
            && viewModel.dataLoader.listener.get() != null
            && reviewHelper.usageStatistics.preferences.getInt("PREF_ATTEMPTS_SHOW_REVIEW", 0) <= 3
        ) {
            val daysLimit = reviewHelper.remoteConfig.remoteConfig.getLong("and_app_review_days_limit")
            // Midnight of the current day in the device time zone, so every resume on the same day
            // produces the same key.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val today = calendar.timeInMillis
            // start of each day on which the app was used, stored as strings
            val usedDays = reviewHelper.usageStatistics.preferences
                .getStringSet("PREF_DAYS_WHEN_APP_USED", emptySet())
                ?.mapNotNull { it.toLongOrNull() }
                ?.toSet()
                ?: emptySet()
            // Adding today leaves the set unchanged when today is already stored, which lets the
            // size comparison below detect a new day.
            val statistics = usedDays + today
            // The logged counter is the number of stored days before today is added.
            reviewHelper.analyticsManager.logEvent(
                AnalyticsScreen.REQUEST_REVIEW_DAY_COUNTER,
                "counter" to usedDays.size
            )
            // Example: limit 5, four earlier days stored and today new gives size 5, so the stored
            // set is cleared instead of extended and a review is requested; with today already
            // among three stored days the size stays 3 and nothing is written. A limit of 0 or 1
            // triggers on every qualifying resume.
            if (statistics.size >= daysLimit) {
                reviewHelper.usageStatistics.preferences.edit {
                    putStringSet("PREF_DAYS_WHEN_APP_USED", emptySet())
                }
                requestReview = true
            } else if (statistics.size > usedDays.size) {
                // Preferences hold strings, so each day start is written back as its decimal text.
                val values = statistics.map { it.toString() }.toSet()
                reviewHelper.usageStatistics.preferences.edit {
                    putStringSet("PREF_DAYS_WHEN_APP_USED", values)
                }
            }
        }
        // The command is sent only after all preference updates above have been made.
        if (requestReview) {
            viewModel.dispatch(RequestReviewCommand)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getMainActivity().supportActionBar?.title = "${getString(R.string.app_name)} "
        // This order sets the grid order, and onPositionClick looks up the clicked type by
        // position in this same list.
        adapter.menuItems = mutableListOf(
            MainMenuItem(MenuItemType.ALL_REVIEWS, R.string.all_reviews, R.drawable.ic_all_reviews),
            MainMenuItem(MenuItemType.BY_BRAND, R.string.by_brands, R.drawable.ic_by_brands),
            MainMenuItem(MenuItemType.CHOOSE, R.string.choose_reviews, R.drawable.ic_choose_product),
            MainMenuItem(MenuItemType.FAVORITES, R.string.favorites, R.drawable.ic_favorites)
        )
        adapter.notifyDataSetChanged()

        val context = getContext()

        // Two columns with vertical scrolling.
        listView.layoutManager = object : GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false) {
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                // Each item is forced to the list height divided by 2.3, e.g. 920 px gives 400 px,
                // so about two and a third rows are visible; returning true accepts the params
                // unchanged.
                lp?.height = (height / 2.3f).toInt()
                return true
            }
        }
        listView.adapter = adapter
        listView.addItemDecoration(SpacingItemDecoration(2, dpToPx(this, 8), dpToPx(this, 8), true))

        adapter.onPositionClick = { position ->
            when (adapter.menuItems[position].type) {
                MenuItemType.ALL_REVIEWS -> {
                    // All reviews pass no filter, while favorites below pass a filter limited to
                    // favorites, both going to the same review list destination.
                    val args = ReviewListFragment.createArguments(ReviewListType.All, getString(R.string.all_reviews), null)
                    navigateSafely(R.id.action_navigation_home_to_reviewListFragment, args)
                }
                MenuItemType.BY_BRAND -> {
                    navigateSafely(R.id.action_navigation_home_to_brandListFragment, null)
                }
                MenuItemType.CHOOSE -> {
                    navigateSafely(R.id.action_navigation_home_to_filtersFragment, null)
                }
                MenuItemType.FAVORITES -> {
                    val favoritesFilter = ReviewListFilter(onlyFavorites = true)
                    val args = ReviewListFragment.createArguments(ReviewListType.Favorites, getString(R.string.favorites), favoritesFilter)
                    navigateSafely(R.id.action_navigation_home_to_reviewListFragment, args)
                }
            }
        }

        // Bound to the view lifecycle so the observer goes away with the view; null events are
        // ignored.
        viewModel.viewEvents().observe(viewLifecycleOwner, Observer { event ->
            event?.let { handleCommand(it) }
        })
    }

    private fun handleCommand(c: ViewCommand) {
        when {
            c is LogoutCommand -> {
                navigateIfCurrent(R.id.navigation_home, R.id.action_navigation_home_to_logoutDialogFragment)
            }
            c is ShareAppCommand -> {
                // The package name is formatted into the share message text.
                val packageName = "ru.calmedor.valtalia.android"

                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_message, packageName))
                    type = "text/plain"
                }
                // The chooser starts only if something resolves it; otherwise the failure is
                // logged, and nothing happens when the fragment has no activity.
                val shareIntent = Intent.createChooser(intent, null)
                val packageManager = activity?.packageManager
                if (packageManager != null) {
                    if (shareIntent.resolveActivity(packageManager) != null) {
                        startActivity(shareIntent)
                    } else {
                        ErrorLogger.logError(IllegalArgumentException("can not resolve activity for share intent"))
                    }
                }
            }
            c is RequestReviewCommand -> {
                // requestInAppReview calls requireContext and requireActivity, which throw when
                // the fragment is detached; such exceptions are logged instead of crashing the
                // screen.
                try {
                    requestInAppReview()
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }
        }
    }
}
