package app.data.loader

import app.component.ComponentUi
import io.reactivex.Observable

interface HistoryRepository {

    /**
     * The user id is set separately from the history Flow.
     */
    fun setUserId(userId: String)

    fun getHistory(): Observable<List<ComponentUi>>
}
