/*
 * Orders brands by name ascending, lowercased with Locale.ROOT so the order does not depend on the
 * device locale.
 */
package app.data.loader

import app.filter.Brand
import java.util.Locale

class NameComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as Brand).name.lowercase(Locale.ROOT),
            (b as Brand).name.lowercase(Locale.ROOT)
        )
    }
}
