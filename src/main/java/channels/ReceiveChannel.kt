/*
 * Receiving side: iterate over received elements, or cancel with an optional cause.
 */
package channels

import java.util.concurrent.CancellationException

interface ReceiveChannel<out E> {
    fun iterator(): ChannelIterator<E>

    fun cancel(cause: CancellationException?)
}
