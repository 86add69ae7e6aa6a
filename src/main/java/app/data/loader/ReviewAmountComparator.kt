/*
 * Orders brands by review count ascending; casting throws for non-Brand elements.
 */
package app.data.loader

import app.filter.Brand

class ReviewAmountComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as Brand).reviewAmount, (b as Brand).reviewAmount)
}
