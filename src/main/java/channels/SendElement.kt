/*
 * Queue node whose offer result is always OFFER_SUCCESS; subclasses define how it resumes on
 * close.
 */
package channels

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class SendElement<in E> : LockFreeLinkedListNode(),
    SendSink<E> {
    override fun getOfferResult(): Any = OFFER_SUCCESS

    abstract fun resumeSendClosed(closed: Closed<*>)
}
