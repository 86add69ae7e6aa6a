/*
 * Send channel that enqueues any element the inherited offer did not take, and retries while a
 * waiting sink sits at the queue tail. On close, it hands queued buffered elements to
 * onUndeliveredElement and resumes suspended senders with the close.
 */
package channels

import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

open class ArrayChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractSendChannel<E>(onUndeliveredElement) {
    final override val isBufferAlwaysFull: Boolean get() = false

    final override val isBufferFull: Boolean get() = false

    final override val isBufferAlwaysEmpty: Boolean get() = true

    final override val isBufferEmpty: Boolean get() = true

    override fun offerInternal(element: E): Any {
        while (true)  {
            // OFFER_FAILED falls through to enqueuing. Any result other than the three handled
            // ones throws IllegalStateException.
            val result = super.offerInternal(element)
            when {
                result === OFFER_SUCCESS -> return OFFER_SUCCESS
                result === OFFER_FAILED -> {}
                result is Closed<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
            // not taken right away: append the element to the queue unless a waiter is already there

            val node = BaseSendChannel.SendBuffered(element)
            var sendResult: SendSink<*>? = null
            while (true) {
                // A SendSink at the tail stops enqueuing. Otherwise addNext links the node only if
                // prev is still last, and a lost race rereads the tail.
                val prev = queue.prevNode
                if (prev is SendSink<*>) {
                    sendResult = prev
                    break
                }
                if (prev.addNext(node, queue)) break
            }
            // A null result means the node was queued, so the offer counts as a success. A Closed
            // tail is returned as the result.
            when (sendResult) {
                null -> return OFFER_SUCCESS
                is Closed<*> -> return sendResult
            }
            // a waiter is in the queue: try again
        }
    }

    override fun onClosedIdempotent(list: Any?, closed: Closed<*>) {
        var undeliveredElementException: UndeliveredElementException? = null
        // list is either null, a single SendNode, or an ArrayList of SendNodes.
        if (list != null) {
            if (list !is ArrayList<*>) {
                val node = list as SendNode
                // Buffered elements go to onUndeliveredElement, and any failure is kept in an
                // exception instead of being thrown at once. Other nodes are resumed with the
                // close.
                if (node is BaseSendChannel.SendBuffered<*>) {
                    @Suppress("UNCHECKED_CAST")
                    undeliveredElementException = onUndeliveredElement
                        ?.callUndeliveredElementCatchingException(node.element as E, null)
                } else {
                    node.resumeSendClosed(closed)
                }
            } else {
                // walk the nodes from the last one to the first
                for (i in list.size - 1 downTo 0) {
                    val node = list[i] as SendNode
                    // Passing in the earlier exception chains failures from several elements into
                    // a single exception.
                    if (node is BaseSendChannel.SendBuffered<*>) {
                        @Suppress("UNCHECKED_CAST")
                        undeliveredElementException = onUndeliveredElement
                            ?.callUndeliveredElementCatchingException(node.element as E, undeliveredElementException)
                    } else {
                        node.resumeSendClosed(closed)
                    }
                }
            }
        }
        // The exception is thrown only after every node is handled, so one failing callback cannot
        // leave later senders unresumed.
        undeliveredElementException?.let { throw it }
    }
}
