/*
 * Orders brands by name, comparing with compareValues, which puts a null first.
 */
package app.data.loader

import app.filter.Brand
import java.util.Comparator

class ComponentNameComparator : Comparator<Brand> {
    override fun compare(o1: Brand, o2: Brand): Int {
        return compareValues(o1.name, o2.name)
    }
}
