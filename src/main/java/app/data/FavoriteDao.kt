/*
 * Room DAO for favorites keyed by uid that can list all, look one up, upsert one, or remove one.
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.filter.Favorite

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM favorites")
    fun getAll(): List<Favorite>

    /**
     * Returns null when no favorite has this uid.
     */
    @Query("SELECT * FROM favorites WHERE uid = :uid")
    fun getByUid(uid: String): Favorite?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favorite: Favorite): Long

    /**
     * Returns the number of rows deleted, which is 0 when the uid was not stored.
     */
    @Query("DELETE FROM favorites WHERE uid = :uid")
    fun deleteByUid(uid: String): Int
}
