package app.repo

import app.filter.Favorite

/**
 * Favorites are keyed by review uid; getFavorites yields their rows.
 */
interface ComponentRepository {
    fun addFavorite(uid: String): Boolean
    fun getFavorites(): List<Favorite>
    fun removeFavorite(uid: String): Boolean
    fun hasFavorite(uid: String): Boolean
}
