/*
 * Orders brands by review count descending by swapping the compared arguments.
 */
package app.data.loader

import app.filter.Brand

class ReviewAmountDescComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as Brand).reviewAmount, (a as Brand).reviewAmount)
}
