/*
 * Room DAO for the config table, which is read back as a single row.
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.filter.Config

@Dao
interface ConfigDao {

    /**
     * Returns null when the table has no rows.
     */
    @Query("SELECT * FROM config LIMIT 1")
    fun getConfig(): Config?

    @Query("DELETE FROM config")
    fun deleteAll()

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(config: Config)
}
