package app.data.loader

import app.component.ComponentUi
import kotlinx.coroutines.flow.Flow

interface HistoryRepository {

    /**
     * The user id is set separately from the history Flow.
     */
    fun setUserId(userId: String)

    fun getHistory(): Flow<List<ComponentUi>>
}
