package app.repo

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Entries are addressed by string key, as used by saveEntry, removeEntry and observeStale.
 */
interface ComponentCache {
    fun components(): Job
    fun reviews(): Job
    val timestamps: Flow<Map<String, Long>>

    fun clearAll()
    fun saveEntry(key: String)
    fun removeEntry(key: String)
    fun observeStale(key: String): Flow<Boolean>
}
