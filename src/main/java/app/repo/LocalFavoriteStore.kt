/*
 * Stores favorites in a FavoriteDao, one row per uid, each stamped with the time it was added in
 * seconds.
 */
package app.repo

import app.data.FavoriteDao
import app.filter.Favorite

class LocalFavoriteStore constructor(
    private val cache: FavoriteDao
) : ComponentRepository {

    override fun hasFavorite(uid: String): Boolean {
        if (uid.isEmpty()) return false
        val existing = cache.getByUid(uid)
        // True only when a row is found and its uid matches.
        return existing?.uid == uid
    }

    override fun getFavorites(): List<Favorite> {
        return cache.getAll()
    }

    override fun addFavorite(uid: String): Boolean {
        var added = false
        // Checking before inserting keeps one row per uid; an existing uid returns false.
        if (cache.getByUid(uid) == null) {
            // Milliseconds become whole seconds, so 1_700_000_123_456 becomes 1_700_000_123.
            val now = System.currentTimeMillis() / 1_000
            cache.insert(Favorite(uid = uid, time = now))
            added = true
        }
        return added
    }

    override fun removeFavorite(uid: String): Boolean {
        if (uid.isEmpty()) return false
        val deleted = cache.deleteByUid(uid)
        return deleted > 0
    }
}
