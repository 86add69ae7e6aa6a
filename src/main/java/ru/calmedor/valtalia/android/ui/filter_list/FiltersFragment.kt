/*
 * Lists filters in a RecyclerView and drives navigation to each filter's editor through
 * FiltersViewModel. A tap on a row becomes a FilterAction or RatingFilterAction event posted to
 * the view model. Events that come back on its events stream are turned into navigation in
 * handleCommand, which first registers a fragment result listener for the editor's reply. View
 * state from stateLiveData refreshes the list and shows or fades out the reset button. The
 * provider behind viewModel exists only after onAttach injects from the filters component, which
 * onDestroy clears inside invokeIfNotChangingConfigurations.
 */
package ru.calmedor.valtalia.android.ui.filter_list

import android.content.Context
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter.CompositeFilter
import app.filter.RatingFilter
import app.mvi.ViewEvent
import crash.CrashReporter
import filter.list.FilterAction
import filter.list.FilterClickListener
import filter.list.FilterKeyBundle
import filter.list.FilterListAdapter
import filter.list.FilterResultListener
import filter.list.FiltersViewModel
import filter.list.FiltersViewState
import filter.list.RatingFilterAction
import filter.list.RatingFilterBundle
import filter.list.RatingFilterResultListener
import filter.list.ReviewListFactory
import filter.list.ReviewListParams
import javax.inject.Inject
import javax.inject.Provider
import java.util.Random
import kotlinx.android.synthetic.main.filters_fragment.*
import logging.Logger
import ru.calmedor.valtalia.android.R
import ui2.getAppFromFragment
import ui2.invokeIfNotChangingConfigurations
import ui2.navigateIfCurrent

class FiltersFragment : Fragment(R.layout.filters_fragment) {

    @Inject
    lateinit var viewModelProvider: Provider<FiltersViewModel>

    /**
     * Created on first access through ViewModelFactory, so it must not be read before onAttach has
     * injected viewModelProvider. The unsynchronized lazy expects access from the main thread
     * only.
     */
    internal val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            ViewModelFactory(this)
        ).get(FiltersViewModel::class.java)
    }

    private val adapter by lazy {
        FilterListAdapter { index -> onFilterAction(index) }
    }

    private fun onFilterAction(index: Int) {
        // getOrNull drops indexes outside the current list, and filters of any other type post no
        // event.
        viewModel.state.filters.getOrNull(index)?.let { filter ->
            val event: ViewEvent? = when (filter) {
                is CompositeFilter -> {
                    FilterAction(
                        filter
                    )
                }
                is RatingFilter -> {
                    RatingFilterAction(
                        filter
                    )
                }
                else -> null
            }
            if (event != null) {
                viewModel.postEvent(event)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        listView.adapter = adapter
        listView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        listView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // Any exception in this block, such as a failed package lookup, is swallowed so the screen
        // still sets up.
        try {
            val firstInstallTimeMillis = context?.run {
                val packageName = packageName
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                packageInfo.firstInstallTime
            }
            if (firstInstallTimeMillis != null) {
                // random grace period of 10..19 days, in seconds
                val delta = (Random().nextInt(10) + 10) * 24 * 60 * 60
                Logger.log("installer. debug delta: 45, release delta: $delta, first install: $firstInstallTimeMillis")

                // delta is in seconds, so it is scaled to milliseconds. If nextInt gives 3, that
                // makes 13 days, which is 1,123,200 s or 1,123,200,000 ms. The largest case, 19
                // days, is 1,641,600,000 ms and still fits in Int. A fresh random value is drawn
                // each time this runs.
                if (firstInstallTimeMillis + delta * 1000 > System.currentTimeMillis()) {
                    Logger.log("installer. skip installer checking")
                } else {
                    val installer = context?.run {
                        packageManager.getInstallerPackageName(packageName)
                    }
                    // expected installer prefix is stored XOR-masked
                    val expectedInstallerPrefix = String(
                        "".toByteArray(Charsets.UTF_8)
                            .map { (it.toInt() xor 0x21).toByte() }
                            .toByteArray(),
                        Charsets.UTF_8
                    )
                    // A null installer name, or one without the expected prefix, is only reported
                    // to the crash reporter with the installer name as the message; setup carries
                    // on.
                    if (installer == null || !installer.startsWith(expectedInstallerPrefix)) {
                        CrashReporter.getInstance().log(IllegalStateException(installer))
                    }
                }
            }
        } catch (ex: Exception) {
            // ignore
        }

        resetView.setOnClickListener(
            FilterClickListener(
                this,
                0
            )
        )
        findView.setOnClickListener(
            FilterClickListener(
                this,
                1
            )
        )

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            state?.let { renderViewState(it) }
        }
        viewModel.events
            .observe(viewLifecycleOwner) { event ->
                event?.let { handleCommand(it) }
            }
    }

    private fun renderViewState(state: FiltersViewState) {
        // The whole list is replaced and redrawn on every state.
        adapter.items = state.filters
        adapter.notifyDataSetChanged()
        if (state.hasActiveFilters) {
            // Cancelling a running fade keeps its end action from hiding the button again after it
            // has been shown.
            resetView.animate().cancel()
            resetView.alpha = 1f
            resetView.isVisible = true
        } else {
            resetView.animate()
                .alpha(0f)
                .withEndAction {
                    // The safe call makes the end action do nothing if the view is gone when the
                    // fade ends.
                    resetView?.isGone = true
                }
                .start()
        }
    }

    private fun handleCommand(event: ViewEvent) {
        when (event) {
            is FilterAction -> {
                // The listener is registered before navigating, so it is in place when the
                // discrete filter screen sends its result under this key.
                setFragmentResultListener(
                    "result_discrete_filter",
                    FilterResultListener(
                        this
                    )
                )
                navigateIfCurrent(
                    R.id.filtersFragment,
                    R.id.action_filtersFragment_to_discreteFilterFragment,
                    FilterKeyBundle(
                        event
                    )
                )
            }
            is RatingFilterAction -> {
                setFragmentResultListener(
                    "result_rating_filter",
                    RatingFilterResultListener(
                        this
                    )
                )
                navigateIfCurrent(
                    R.id.filtersFragment,
                    R.id.action_filtersFragment_to_ratingFilterFragment,
                    RatingFilterBundle(
                        event
                    )
                )
            }
            is ReviewListParams -> {
                navigateIfCurrent(
                    R.id.filtersFragment,
                    R.id.action_filtersFragment_to_reviewListFragment,
                    ReviewListFactory(
                        event
                    )
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if filtersComponent() returns null, because of the !! applied to it.
        getAppFromFragment().filtersComponent()!!.inject(this)
    }

    override fun onDestroy() {
        // Once the instance is cleared here, a later onAttach has to get a component from
        // filtersComponent() again.
        invokeIfNotChangingConfigurations {
            getAppFromFragment().filtersComponentInstance = null
        }
        super.onDestroy()
    }
}
