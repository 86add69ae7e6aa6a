/*
 * Exposes a component list filtered by a free-text query. Each component update is converted to UI
 * models and paired with the latest query, and each pairing runs the search. Work is subscribed on
 * the io scheduler and delivered on the ui one.
 */
package app.data.loader

import app.component.ComponentUi
import app.component.Component
import app.component.toComponentUi
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import network.NetworkClient

class ComponentSearchViewModel(componentsObs: Observable<List<Component>>,
                                        private val schedulers: NetworkClient) : HistoryRepository {

    private val componentsStream: Observable<List<Component>> = componentsObs

    /**
     * Starts empty, so the first component list passes through unfiltered before any query
     * arrives.
     */
    private val queryInput = BehaviorSubject.createDefault("")

    override fun setQuery(query: String) {
        // Trimming means " ab " searches for "ab", and a blank query becomes empty and shows
        // everything.
        queryInput.onNext(query.trim())
    }

    override fun getComponents(): Observable<List<ComponentUi>> = Observable.combineLatest(
            componentsStream.map { components -> components.map { it.toComponentUi() } },
            queryInput, BiFunction(::search)
        ).subscribeOn(schedulers.io()).observeOn(schedulers.ui())

    /** Keeps, in order, the components whose name or alias contains the query, ignoring case. */
    private fun search(components: List<ComponentUi>, query: String): List<ComponentUi> =
        if (query.isEmpty()) components
        else components.filter { component -> (component.name + component.alias).any { it.contains(query, ignoreCase = true) } }
}
