package app.random

import java.util.Random

internal abstract class AbstractRandom : RandomSource() {

    abstract val random: Random

    override fun nextInt(): Int = random.nextInt()

    // Takes the upper bitCount bits of a random Int; the mask clears the result when bitCount is 0.
    override fun nextBits(bitCount: Int): Int {
        // The mask is 0 when bitCount is 0 and all ones for 1 to 32, because a shift by 32 wraps
        // to 0 and keeps the whole Int.
        val mask = (-bitCount).shr(31)
        val bits = random.nextInt().ushr(32 - bitCount)

        return bits and mask
    }
}
