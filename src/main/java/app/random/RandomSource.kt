package app.random

import app.platform.platformImplementations
import java.io.Serializable

/**
 * Base class for a generator of random `Int` values.
 */
abstract class RandomSource {

    /**
     * Returns an `Int` random number with the specified number of random bits
     * in the low-order bits of the number and the remaining high-order bits set to zero.
     *
     * @param bitCount number of low-order bits to keep in the result (0 ≤ bitCount ≤ 32).
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns a random `Int` number.
     */
    abstract fun nextInt(): Int

    /**
     * Returns a random `Int` from [from] (inclusive) to [until] (exclusive).
     */
    open fun nextIntRange(from: Int, until: Int): Int {

        require(until > from) { "Random range is empty: [$from, $until)." }

        val n = until - from

        // n is negative only when until - from overflows. Int.MIN_VALUE, a width of 2^31, is the
        // only overflowed width still handled as a power of two.
        if (n > 0 || n == Int.MIN_VALUE) {

            // For a power-of-two width, take exactly that many bits, e.g. n = 8 gives from +
            // nextBits(3).
            if (n and -n == n) {

                val nBits = 31 - Integer.numberOfLeadingZeros(n) // Int.SIZE_BITS - 1

                return from + nextBits(nBits)
            }

            while (true) {

                val bits = nextInt().ushr(1)

                val r = bits % n

                // The sum goes negative only in the final partial block of values, so rejecting
                // those keeps every remainder equally likely.
                if (bits - r + (n - 1) >= 0) {

                    return from + r
                }
            }

        } else {
            // The range is wider than Int.MAX_VALUE, so redraw full Ints until one falls inside.
            var v: Int

            do {
                v = nextInt()
            } while (v !in from until until)

            return v
        }
    }


    /**
     * The default platform-specific implementation of a [RandomSource].
     */
    companion object Default : RandomSource(), Serializable {

        private val defaultRandom: RandomSource = platformImplementations.defaultPlatformRandom()


        override fun nextBits(bitCount: Int): Int =
            defaultRandom.nextBits(bitCount)


        override fun nextInt(): Int =
            defaultRandom.nextInt()


        override fun nextIntRange(from: Int, until: Int): Int {

            return defaultRandom.nextIntRange(from, until)
        }
    }
}
