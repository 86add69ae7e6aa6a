package app.repo

import kotlinx.coroutines.Job
import io.reactivex.Observable

/**
 * Favorites are addressed by review uid, as used by addFavorite, removeFavorite and
 * observeIsFavorite.
 */
interface ComponentCache {
    fun fetchFavoritesAndSubscribeAsync(): Job
    fun pushLocalDataAsync(): Job
    fun getFavoriteTimes(): Observable<Map<String, Long>>

    fun clearAll()
    fun addFavorite(uid: String)
    fun removeFavorite(uid: String)
    fun observeIsFavorite(uid: String): Observable<Boolean>
}
