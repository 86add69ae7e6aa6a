package app.data.loader

import app.component.ComponentUi
import java.util.Locale

class ComponentAliasComparator<T> : Comparator<T> {
    /**
     * Order depends on the device default locale, unlike the Brand comparators.
     */
    override fun compare(o1: T, o2: T): Int =
        compareValues(
            l6.g_2.P((o1 as ComponentUi).alias).lowercase(Locale.getDefault()),
            l6.g_2.P((o2 as ComponentUi).alias).lowercase(Locale.getDefault())
        )
}
