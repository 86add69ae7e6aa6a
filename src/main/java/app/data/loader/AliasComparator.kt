/*
 * Orders reviews by alias, ignoring case under the default locale; casting to Review throws for
 * any other element type.
 */
package app.data.loader

import app.filter.Review
import java.util.Locale

class AliasComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
        compareValues(
            (o1 as Review).alias.lowercase(Locale.getDefault()),
            (o2 as Review).alias.lowercase(Locale.getDefault())
        )
}
