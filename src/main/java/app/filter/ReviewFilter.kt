/*
 * Parcelable review filter contract; the default filter() keeps every review unless overridden.
 */
package app.filter

import android.os.Parcelable

interface ReviewFilter : Parcelable {
    val uid: FilterUid
    val title: String
    val subtitle: String
    val isSelected: Boolean

    fun reset()

    fun filter(review: Review): Boolean {
        return true
    }
}
