/*
 * Backs AbstractRandom with the calling thread's ThreadLocalRandom, looked up on each access.
 * Ranged draws go to its nextInt(from, until).
 */
package app.random.platform

import app.random.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : AbstractRandom() {

    override val random: Random
        get() = ThreadLocalRandom.current()

    override fun nextIntRange(from: Int, until: Int): Int {

        return ThreadLocalRandom.current().nextInt(from, until)
    }
}
