package app.repo

import kotlinx.coroutines.Job
import io.reactivex.Observable

/**
 * Entries are addressed by string key, as used by saveEntry, removeEntry and observeStale.
 */
interface ComponentCache {
    fun fetchFavoritesAndSubscribeAsync(): Job
    fun pushLocalDataAsync(): Job
    fun getTimestamps(): Observable<Map<String, Long>>

    fun clearAll()
    fun saveEntry(key: String)
    fun removeEntry(key: String)
    fun observeStale(key: String): Observable<Boolean>
}
