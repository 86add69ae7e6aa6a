/*
 * Room DAO for product_features that can read all rows, bulk upsert, or clear the table.
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.filter.ProductFeatureEntity

@Dao
interface ProductFeatureDao {
    @Query("SELECT * FROM product_features")
    fun getAll(): List<ProductFeatureEntity>

    /**
     * REPLACE overwrites rows whose primary key already exists instead of aborting the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(productFeatures: List<ProductFeatureEntity>)

    @Query("DELETE FROM product_features")
    fun deleteAll()
}
