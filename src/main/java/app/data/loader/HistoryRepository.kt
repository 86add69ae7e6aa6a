package app.data.loader

import app.component.ComponentUi
import io.reactivex.Observable

interface HistoryRepository {

    /**
     * The query is set separately from the component stream.
     */
    fun setQuery(query: String)

    fun getComponents(): Observable<List<ComponentUi>>
}
