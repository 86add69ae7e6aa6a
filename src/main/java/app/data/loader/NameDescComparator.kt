/*
 * Orders brands by name descending, ignoring case: passing the arguments to compareValues in
 * swapped order reverses the ascending order.
 */
package app.data.loader

import app.filter.Brand
import java.util.Locale

class NameDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val nameA = (o1 as Brand).name.lowercase(Locale.ROOT)
        val nameB = (o2 as Brand).name.lowercase(Locale.ROOT)
        return compareValues(nameB, nameA)
    }
}
