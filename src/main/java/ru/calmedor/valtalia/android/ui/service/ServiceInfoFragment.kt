/*
 * Shows service info items in a vertical list with dividers. onAttach takes a Provider from the
 * app's serviceComponent. The presenter is created lazily through ServiceInfoViewModelFactory,
 * which calls that Provider, so onAttach must run before the first viewModel access.
 * onActivityCreated sets up the list and observes the presenter's state, and each state replaces
 * all adapter items.
 */
package ru.calmedor.valtalia.android.ui.service

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ui2.getAppFromFragment
import javax.inject.Provider
import kotlinx.android.synthetic.main.service_info_fragment.listView
import ru.calmedor.valtalia.android.R
import app.serviceinfo.ServiceInfoAdapter
import app.serviceinfo.ServiceInfoPresenter
import app.serviceinfo.ServiceInfoViewState

class ServiceInfoFragment : Fragment(R.layout.service_info_fragment) {

    /**
     * NONE skips locking, since it is only read from lifecycle callbacks on the main thread;
     * ViewModelProvider calls the factory only when its store has no presenter yet.
     */
    private val viewModel: ServiceInfoPresenter by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ServiceInfoViewModelFactory(this))
                .get(ServiceInfoPresenter::class.java)
    }
    private val adapter: ServiceInfoAdapter by lazy {
        ServiceInfoAdapter()
    }

    /**
     * Public so ServiceInfoViewModelFactory can call it; set in onAttach.
     */
    lateinit var viewModelProvider: Provider<ServiceInfoPresenter>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        listView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Only non-null states are rendered
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer<ServiceInfoViewState> {
            it?.let(::renderViewState)
        })
    }

    private fun renderViewState(viewState: ServiceInfoViewState) {
        adapter.items = viewState.items
        // The whole list is redrawn because the items are swapped wholesale with no diff.
        adapter.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // serviceComponent must already be built on the app; a null one throws here.
        viewModelProvider = getAppFromFragment()
                .serviceComponent!!
                .serviceInfoViewModelProvider
    }
}
