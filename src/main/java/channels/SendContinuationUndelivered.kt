/*
 * Sender node that reports its element as undelivered, in the continuation's context, when it is
 * removed from the queue.
 */
package channels

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.internal.callUndeliveredElement

/**
 * Represents sending coroutine with additional [onUndeliveredElement].
 */
class SendContinuationUndelivered<E>(
    element: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : SendContinuation<E>(element, cont) {
    override fun remove(): Boolean {
        // Only a remove that actually unlinks this node fires the callback, so repeated removes
        // report the element once.
        if (!super.remove()) return false
        undeliveredElement()
        return true
    }

    override fun undeliveredElement() {
        onUndeliveredElement.callUndeliveredElement(element, cont.context)
    }
}
