/*
 * Queued sender node that yields its element to a receiver. It resumes the suspended coroutine
 * normally on delivery, or with an exception on close.
 */
package channels

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.RESUME_TOKEN
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol
import kotlin.coroutines.resumeWithException

/**
 * Represents sending coroutine.
 */
open class SendContinuation<E>(
    @JvmField val element: E,
    @JvmField val cont: CancellableContinuation<Unit>
) : SendNode() {
    override fun getPollResult(): E = element

    override fun toString(): String = "${javaClass.simpleName}@$hexAddress($element)"

    override fun resumeSend() {
        cont.completeResume(RESUME_TOKEN)
    }

    override fun resumeSendClosed(closed: Closed<*>) {
        cont.resumeWithException(closed.sendException)
    }

    /**
     * A null from tryResume means the continuation was already resumed or cancelled. Otherwise
     * RESUME_TOKEN is returned and resumeSend must then complete it. otherOp is ignored.
     */
    override fun tryResumeSend(otherOp: PrepareOp?): Symbol? {
        cont.tryResume(Unit, null) ?: return null
        return RESUME_TOKEN
    }
}
