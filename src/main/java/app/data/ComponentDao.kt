/*
 * Room DAO for the components table that can bulk insert, read every row, or clear the table.
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.component.Component

@Dao
interface ComponentDao {
    /**
     * Uses Room's default ABORT strategy, so a duplicate primary key fails the whole insert.
     */
    @Insert
    fun insertAll(components: List<Component>)

    @Query("SELECT * FROM components")
    fun getAll(): List<Component>

    @Query("DELETE FROM components")
    fun deleteAll()
}
