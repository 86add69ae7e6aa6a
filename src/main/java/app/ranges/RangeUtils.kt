package app.ranges

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlinx.coroutines.internal.DispatchedContinuation

@PublishedApi
internal fun minLong(a: Long, b: Long): Long = if (a < b) a else b

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
internal inline fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Reversed bounds throw rather than clamping. For example, 15.coerceIn(0, 10) returns 10, but
    // 5.coerceIn(10, 0) throws.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

internal fun Any.getClassSimpleName(): String =
    this::class.java.simpleName

internal fun Any.identityHexString(): String =
    Integer.toHexString(System.identityHashCode(this))

/**
 * Passes [exception] to the [CoroutineExceptionHandler] of [context], falling back to the default handling
 * when there is none or when the handler itself throws.
 */
internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
            // Returning here keeps the default handling from also running after a handler
            // succeeds.
            return
        }
    } catch (e: Throwable) {
        var error = exception
        // If the handler rethrew the same exception, it is passed on unwrapped. Otherwise the
        // handler's failure becomes the cause and the original exception is kept as suppressed.
        if (exception !== e) {
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", e)
            wrapped.addSuppressed(exception)
            error = wrapped
        }
        // This is the same fallback path used when the context has no handler.
        handleCoroutineExceptionImpl(context, error)
        return
    }
    handleCoroutineExceptionImpl(context, exception)
}

/**
 * Returns a debug string of this continuation, falling back to its class name when [toString] throws.
 */
internal fun Continuation<*>.safeToString(): String =
    if (this is DispatchedContinuation<*>) toString()
    else runCatching {
        // The identity hash tells apart instances whose toString is equal. If toString throws, the
        // class name is used instead.
        this.toString() + "@" + identityHexString()
    }.getOrNull() ?: "${this::class.java.name}@${identityHexString()}"
