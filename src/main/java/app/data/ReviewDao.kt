/*
 * Room DAO for the reviews table that can bulk insert, read every row, or clear it.
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.filter.Review

@Dao
interface ReviewDao {
    /**
     * The default ABORT strategy means a duplicate primary key fails the insert.
     */
    @Insert
    fun insertAll(reviews: List<Review>)

    @Query("SELECT * FROM reviews")
    fun getAll(): List<Review>

    @Query("DELETE FROM reviews")
    fun deleteAll()
}
