/*
 * Send channel that reports its buffer as both always full and always empty, and inherits all
 * other behavior from AbstractSendChannel.
 */
package channels

open class ConflatedChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractSendChannel<E>(onUndeliveredElement) {
    final override val isBufferAlwaysFull: Boolean get() = true

    final override val isBufferFull: Boolean get() = true

    final override val isBufferAlwaysEmpty: Boolean get() = true

    final override val isBufferEmpty: Boolean get() = true
}
