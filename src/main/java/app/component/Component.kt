/*
 * Room entity stored in the components table; when id is left at zero, Room generates it on
 * insert.
 */
package app.component

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "components")
data class  Component constructor(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var uid: String = "",
    var alias: MutableList<String> = mutableListOf(),
    var name: MutableList<String> = mutableListOf(),
    var purpose: String = "",
)
