/*
 * Shows a searchable list of components in a RecyclerView and passes user actions to
 * ComponentListViewModel. onAttach takes the view model provider from the app's list component,
 * and the lazy viewModel hands it to ViewModelFactory on first use, so onAttach must run before
 * anything reads viewModel. onActivityCreated sets up the adapter, draws each emitted state into
 * it and turns view events into navigation. The options menu sends debounced search text back to
 * the view model. onDestroy clears the app's list component inside
 * invokeIfNotChangingConfigurations.
 */
package ru.calmedor.valtalia.android.ui.component_list

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter as ItemAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import app.component.ComponentUi
import app.di.ComponentListComponentImpl
import app.mvi.ViewEvent
import componentlist.ComponentDelegate
import componentlist.ComponentDiffCallback
import componentlist.ComponentItemInflater
import componentlist.ComponentListState
import componentlist.ComponentListViewModel
import componentlist.IsComponentPredicate
import componentlist.LoadComponentsIntent
import componentlist.OpenComponentIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import ru.calmedor.valtalia.android.R
import ui2.getAppFromFragment
import ui2.invokeIfNotChangingConfigurations
import ui2.navigateIfCurrent

class ComponentListFragment : Fragment(R.layout.component_list_fragment) {

    /**
     * Search subscription, replaced each time the menu is created and disposed when the menu or
     * the fragment is destroyed.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Set in onAttach; ViewModelFactory reads it, so it must be filled before viewModel is first
     * accessed.
     */
    lateinit var viewModelProvider: Provider<ComponentListViewModel>
    /**
     * ViewModelProvider reuses an instance already stored for this fragment, so the factory runs
     * only when none exists yet.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this, ViewModelFactory(this)
        ).get(ComponentListViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Clicks are not handled here; each clicked item goes to the view model.
        val delegate = ComponentDelegate { component ->
            viewModel.onComponentClicked(component)
        }
        val inflater = adapterDelegate<ComponentUi, ComponentUi>(
            R.layout.component_item,
            IsComponentPredicate,
            ComponentItemInflater,
            delegate,
        )
        // The differ adapter compares old and new lists with ComponentDiffCallback.
        val adapter = ItemAdapter<ComponentUi>(ComponentDiffCallback(), inflater)

        requireView().findViewById<RecyclerView>(R.id.componentListView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.componentListView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.componentListView).addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so no state
        // reaches an adapter whose view is gone.
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            CallbackObserver(ComponentListUpdater(adapter))
        )
        // Events become navigation, passing the list destination id along with the action; any
        // other event type is ignored because the when has no else branch.
        viewModel.events.observe(viewLifecycleOwner, CallbackObserver<ViewEvent> { event ->
            when (event) {
                is OpenComponentIntent -> {
                    navigateIfCurrent(
                        R.id.componentListFragment,
                        R.id.action_componentListFragment_to_componentFragment,
                        ComponentUidArgs(event)
                    )
                }
                is LoadComponentsIntent -> {
                    navigateIfCurrent(
                        R.id.componentListFragment,
                        R.id.action_componentListFragment_to_subscriptionFragment
                    )
                }
            }
        })
    }

    /**
     * The cast throws ClassCastException if the app returns a different component implementation.
     */
    override fun onAttach(context: Context) {
        val component = getAppFromFragment().provideComponentListComponent()
        viewModelProvider = (component as ComponentListComponentImpl).componentListViewModelProvider
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.component_list_menu, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem?.actionView as SearchView

        // Restores a saved query: the search item is expanded, the text is set and submitted, and
        // focus is cleared. The subscription is made after this and queryTextChanges emits the
        // current text when subscribed, so a restored query of three or more characters is
        // searched again after the debounce.
        val searchTerm = viewModel.query
        if (searchTerm.isNotEmpty()) {
            searchItem.expandActionView()
            searchView.setQuery(searchTerm, true)
            searchView.clearFocus()
        }

        // Search fires 300 ms after the last change. Texts of one or two characters are dropped,
        // while an empty text passes so clearing resets the list. Example: "ab" is ignored and
        // "abc" is searched. An earlier menu's subscription is disposed first.
        searchDisposable?.dispose()
        // debounce emits on a background scheduler, so results move to the main thread before they
        // reach the view model.
        searchDisposable = searchView.queryTextChanges().map { it.toString() }
            .debounce(300, TimeUnit.MILLISECONDS)
            .filter { text -> text.length >= 3 || text.isEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { query -> viewModel.searchComponents(query) }
    }

    override fun onDestroy() {
        invokeIfNotChangingConfigurations {
            getAppFromFragment().componentListComponent = null
        }
        searchDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Disposing here stops searches once the menu goes away while the fragment lives on; disposing
     * again in onDestroy has no effect.
     */
    override fun onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu()
        searchDisposable?.dispose()
    }

    // Forwards only non-null values to the callback
    private class CallbackObserver<T>(private val callback: (T) -> Unit) : Observer<T> {

        override fun onChanged(value: T) {
            value?.let { v -> callback(v) }
        }
    }

    /**
     * Applies each state by assigning its components to the adapter and then reporting a full data
     * change.
     */
    private class ComponentListUpdater(
        private val adapter: ItemAdapter<ComponentUi>
    ) : (ComponentListState) -> Unit {

        override fun invoke(state: ComponentListState) {
            with(adapter) {
                items = state.components
                notifyDataSetChanged()
            }
        }
    }
}
