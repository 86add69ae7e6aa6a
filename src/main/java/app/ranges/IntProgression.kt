package app.ranges

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
internal class IntProgression
/**
 * Creates an iterator for the given range.
 *
 * Negative [step] means that the [next] value will decrease.
 */
(
    first: Int,
    /**
     * The last element in the iteration.
     */
    val last: Int,
    /**
     * The number by which the value is incremented on each step.
     */
    val step: Int
) : IntIterator() {

    /**
     * [hasNext] returns `true` unless the increment of [next] by [step] goes out of the bound of [last].
     */
    var hasNext = if (step > 0) first <= last else first >= last

    // An empty progression starts at last with hasNext false, so the first nextInt call throws
    // instead of returning a value.
    var next = if (hasNext) first else last

    override fun hasNext() = hasNext

    override fun nextInt(): Int {
        val value = next
        // Stopping on equality with last, rather than after stepping past it, keeps next from
        // overflowing near Int.MAX_VALUE. For example, 1..3 with step 1 yields 1, 2, 3.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
