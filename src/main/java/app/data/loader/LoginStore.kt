package app.data.loader

import androidx.lifecycle.LiveData

/**
 * One review's screen state and favorite flag, observed through LiveData.
 */
interface LoginStore {

    val review: LiveData<DetailState>

    val isFavorite: LiveData<Boolean>

    fun setCredentials(email: String, password: String?)

    fun removeFromFavorite(email: String)

    fun addToFavorite(name: String)

    fun clear()
}
