/*
 * Contract for a sink that a sent value resumes, tried first and then completed, with its offer
 * result.
 */
package channels

import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

interface SendSink<in E> {
    fun completeResumeSend(value: E)

    fun tryResumeSend(value: E, otherOp: PrepareOp?): Symbol?

    fun getOfferResult(): Any
}
