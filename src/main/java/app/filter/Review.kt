/*
 * Maps one review per row of the Room table "reviews": text fields, string lists, two flags and a
 * Long date. Every property has a default, so Room can build rows through a no-argument
 * constructor.
 */
package app.filter

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets autoGenerate assign a new key on insert. Room can store the MutableList fields
 * only through a registered type converter.
 */
@Entity(tableName = "reviews")
data class Review (
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0,

        var uid: String = "",
        var alias: String = "",
        var name: String = "",
        var brand: String = "",
        var rating: String = "",
        var recommendation: String = "",
        var country: String = "",
        var images: MutableList<String> = mutableListOf<String>(),
        var composition: MutableList<String> = mutableListOf<String>(),
        var by_composition: MutableList<String> = mutableListOf<String>(),
        var age : MutableList<String> = mutableListOf<String>(),
        var skin_types: MutableList<String> = mutableListOf<String>(),
        var skin_conditions: MutableList<String> = mutableListOf<String>(),
        var needs: MutableList<String> = mutableListOf<String>(),
        var localization: MutableList<String> = mutableListOf<String>(),
        var purpose: MutableList<String> = mutableListOf<String>(),
        var active_ingredients: MutableList<String> = mutableListOf<String>(),

        var isFavorite: Boolean = false,
        var free: Boolean = true,
        var date: Long = 0)
