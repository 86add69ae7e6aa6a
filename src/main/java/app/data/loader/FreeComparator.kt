/*
 * Puts free components first: the swapped arguments put true ahead of false.
 */
package app.data.loader

import app.component.ComponentUi

class FreeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as ComponentUi).isFree, (a as ComponentUi).isFree)
}
