/*
 * Orders components by all their aliases joined with ", " and lowercased, so ["B", "a"] compares
 * as "b, a".
 */
package app.data.loader

import app.component.ComponentUi
import java.util.Locale

class ComponentAliasComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
        compareValues(
            (o1 as ComponentUi).alias.joinToString().lowercase(Locale.getDefault()),
            (o2 as ComponentUi).alias.joinToString().lowercase(Locale.getDefault())
        )
}
