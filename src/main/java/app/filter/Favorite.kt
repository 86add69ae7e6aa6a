/*
 * Room row pairing a favorite uid with a time; Room generates the id.
 */
package app.filter

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorites")
data class Favorite(
    @PrimaryKey(autoGenerate = true)
    var id:Long = 0L,
    var uid:String = "",
    var time:Long = 0L,
)
