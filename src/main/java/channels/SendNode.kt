/*
 * Base for queued senders. Subclasses supply the element through getPollResult and resume in two
 * steps: tryResumeSend, then resumeSend. On close they use resumeSendClosed instead.
 */
package channels

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

/**
 * Represents a sender waiting in the queue.
 */
abstract class SendNode : LockFreeLinkedListNode() {

    abstract fun getPollResult(): Any?

    open fun undeliveredElement() {}

    abstract fun resumeSend()

    abstract fun tryResumeSend(otherOp: PrepareOp?): Symbol?

    abstract fun resumeSendClosed(closed: Closed<*>)
}
