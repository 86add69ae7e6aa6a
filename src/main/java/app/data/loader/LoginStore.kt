package app.data.loader

import androidx.lifecycle.LiveData

/**
 * One review's screen state and favorite flag, observed through LiveData.
 */
interface LoginStore {

    val review: LiveData<DetailState>

    val isFavorite: LiveData<Boolean>

    fun load(uid: String, selectedComponent: String?)

    fun removeFromFavorite(uid: String)

    fun addToFavorite(uid: String)

    fun clear()
}
