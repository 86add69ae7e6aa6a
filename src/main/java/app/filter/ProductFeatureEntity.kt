/*
 * Room row of table product_features: one feature with its category as text; Room generates id.
 */
package app.filter

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "product_features")
data class ProductFeatureEntity(
        @PrimaryKey(autoGenerate = true) var id: Long = 0,
        var category: String = "",
        var uid: String = "",
        var name: String = ""
)
