package coroutine

import java.util.ArrayList
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.*
import kotlinx.coroutines.internal.*
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.*

/**
 * Creates a channel for [capacity], picking the implementation that matches the special capacity values.
 */
fun <E> createChannel(
    capacity: Int = Channel.RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): Channel<E> =
    when (capacity) {
        // A rendezvous channel holds no element, so any overflow policy other than SUSPEND needs a
        // one-slot buffer to drop from.
        Channel.RENDEZVOUS -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                RendezvousChannel(onUndeliveredElement)
            else
                ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
        }

        Channel.CONFLATED -> {
            // A conflated channel already keeps only the latest element, so any other overflow
            // policy fails with IllegalArgumentException.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(onUndeliveredElement)
        }

        Channel.UNLIMITED -> LinkedListChannel(onUndeliveredElement) // ignores onBufferOverflow
        // The default buffer size applies only with SUSPEND. A drop policy shrinks the buffer to
        // one slot.
        Channel.BUFFERED -> {
            ArrayChannel(
                if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.CHANNEL_DEFAULT_CAPACITY else 1,
                onBufferOverflow, onUndeliveredElement
            )
        }

        else -> {
            // One slot that drops the oldest element keeps just the newest, which is the same
            // behaviour as a conflated channel.
            if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                ConflatedChannel(onUndeliveredElement)
            else
                ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
        }
    }

/**
 * Creates a scope for [coroutineContext], adding a [Job] when the context has none.
 */
fun createScope(coroutineContext: CoroutineContext): CoroutineScope =
    ContextScope(if (coroutineContext[Job] != null) coroutineContext else coroutineContext + Job())

/**
 * Launches a coroutine in this scope and returns its [Job].
 *
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param block the coroutine code which will be invoked in the context of the provided scope.
 **/
fun CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Merges the scope's context with [context] before the coroutine object is built.
    val newContext = newCoroutineContext(context)
    // A lazy coroutine keeps [block] so it can run it when started later. An eager one receives
    // [block] through start below.
    val coroutine = if (start.isLazy)
        LazyStandaloneCoroutine(newContext, block) else
        StandaloneCoroutine(newContext, active = true)
    // The coroutine is both the receiver of [block] and its completion.
    coroutine.start(start, coroutine, block)
    return coroutine
}

internal fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // Only compiled suspend lambdas extend BaseContinuationImpl and offer create. Any other
    // function is wrapped and invoked as a plain function taking the continuation.
    return if (this !is BaseContinuationImpl)
        createCoroutineFromSuspendFunction(completion) {
            // not a compiled coroutine class: call the lambda directly
            (this as Function2<R, Continuation<T>, Any?>).invoke(
                receiver,
                it
            )
        } else
        this.create(receiver, completion)
}

// Wraps a suspend lambda in a continuation that runs it once and then hands back its result.
@Suppress("UNCHECKED_CAST")
private inline fun <T> createCoroutineFromSuspendFunction(
    completion: Continuation<T>,
    crossinline block: (Continuation<T>) -> Any?
): Continuation<Unit> {
    val context = completion.context
    // With an empty context, RestrictedContinuationImpl is used and nothing is intercepted.
    // Otherwise ContinuationImpl carries the completion's context.
    return if (context === EmptyCoroutineContext)
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    // First resume: a failure passed at start is rethrown before [block] ever
                    // runs.
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        block(this)
                    }
                    // Second resume happens only after [block] suspended. Its result becomes the
                    // coroutine's outcome, and any further resume is an error.
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        }
    else
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        block(this)
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        }
}

/**
 * Only ContinuationImpl can be intercepted. Any other continuation is returned unchanged.
 */
internal fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this

/**
 * Starts a coroutine in this scope and returns its future result as a [Deferred].
 */
fun <T> CoroutineScope.asyncCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy)
        // Lazy and eager start follow the same rules as launchCoroutine.
        LazyDeferredCoroutine(newContext, block) else
        DeferredCoroutine<T>(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Returns a map containing only the single [pair] passed as an argument.
 */
public inline fun <K, V> singletonMapOf(pair: Pair<K, V>): Map<K, V> = java.util.Collections.singletonMap(pair.first, pair.second)

/**
 * Returns the remainder of this value divided by [divisor], moved up by [divisor] when it is negative.
 */
internal fun Int.positiveMod(divisor: Int): Int =
    (this % divisor).let { if (it < 0) it + divisor else it }

/**
 * Appends [newElement] to this value, which is either null, an ArrayList or a single element.
 */
internal fun Any?.appendElement(newElement: Any?): Any? =
    when (this) {
        // Null means empty, so a single element is stored bare, without a list.
        null -> newElement
        is ArrayList<*> -> {
            // The existing list is changed in place. The caller must still store the returned
            // value.
            @Suppress("UNCHECKED_CAST")
            (this as ArrayList<Any?>).add(newElement)
            this
        }

        else -> ArrayList<Any?>(4).apply {
            // A second element turns the single value into a list, with the earlier element first.
            add(this@appendElement)
            add(newElement)
        }
    }

/**
 * Resumes [delegate] with the result of this task, updating the thread context when [undispatched] is set.
 */
internal inline fun <T> DispatchedTask<T>.resumeWithResult(
    delegate: Continuation<T>,
    undispatched: Boolean
) {
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = if (exception != null) Result.failure<T>(exception)
    else Result.success(getSuccessfulResult<T>(state))
    // Thread context elements of the continuation's context are installed only while it runs here,
    // then restored.
    if (undispatched) {
        (delegate as DispatchedContinuation<T>).let {
            val context = it.continuation.context
            val oldValue = updateThreadContext(context, it.countOrElement)
            // NO_THREAD_ELEMENTS means the context has no thread elements, so there is no
            // undispatched completion to record.
            val undispatchedCompletion = if (oldValue === NO_THREAD_ELEMENTS) {
                null
            } else updateUndispatchedCompletion(it.continuation, context, oldValue)
            try {
                it.continuation.resumeWith(result)
            } finally {
                // Restores here unless the undispatched completion reports that it will restore
                // the context itself.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext())
                    restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

/**
 * Runs [block] with [receiver] right away, using this coroutine as its completion, and returns
 * its result or [COROUTINE_SUSPENDED].
 */
internal fun <T, R> ScopeCoroutine<T>.startAppUnintercepted(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    // An exception thrown before the first suspension becomes an exceptional completion state
    // instead of escaping.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // the coroutine still waits for its children
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // A failure is thrown directly to the caller, because no suspension happened.
    if (state is CompletedExceptionally) {
        throw state.cause
    }
    return state.unboxState()
}


/**
 * VirtualMachineError, ThreadDeath and LinkageError are rethrown. Every other Throwable returns
 * normally for the caller to handle.
 */
internal fun Throwable.throwIfFatal() {
    when (this) {
        is VirtualMachineError,
        is ThreadDeath,
        is LinkageError -> throw this
    }
}

/**
 * Throw an exception when the received exception is fatal.
 * @see throwIfFatal
 */
internal inline fun Throwable.rethrowIfFatal() {
    when (this) {
        is VirtualMachineError,
        is ThreadDeath,
        is LinkageError -> throw this
    }
}

/**
 * Retrieves the first entry of a [Map] and returns it as a singleton map.
 */
public inline fun <K, V> Map<out K, V>.singleton(): Map<K, V> = with(entries.iterator().next()) { java.util.Collections.singletonMap(key, value) }

/**
 * Calls [block] in the current context combined with [context], suspends until it completes
 * and returns its result.
 **/
internal suspend fun <T> withEachContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T {
    // compute a new context
    val oldContext = coroutineContext
    // Elements in [context] replace those with the same key in the current context.
    val newContext = oldContext + context
    // always check for cancellation of the new context
    newContext.ensureActive()
    return suspendCoroutineUninterceptedOrReturn sc@{ cont ->
        // FAST PATH #1 -- new context is the same as the old one
        if (newContext === oldContext) {
            // The context is identical, so the block runs in place with no dispatch and no thread
            // context change.
            val coroutine = ScopeCoroutine(newContext, cont)
            return@sc coroutine.startAppUnintercepted(coroutine, block)
        }
        // FAST PATH #2 -- the new dispatcher is the same as the old one (something else changed)
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            // The dispatcher is unchanged, so nothing is dispatched, but the other context
            // elements must be installed on this thread for the call.
            val coroutine = UndispatchedCoroutine(newContext, cont)
            // There are changes in the context, so this thread needs to be updated
            withCoroutineContext(newContext, null) {
                return@sc coroutine.startAppUnintercepted(coroutine, block)
            }
        }
        // SLOW PATH -- use new dispatcher
        val coroutine = DispatchedCoroutine(newContext, cont)
        // Starts through the new dispatcher. getResult returns the value if it is already done, or
        // COROUTINE_SUSPENDED.
        block.startCoroutineCancellable(coroutine, coroutine)
        coroutine.getResult()
    }
}

internal fun Int.isOverflowMode(): Boolean =
    this == 1 || this == 2

/**
 * Returns a hash map capacity that holds [this] many entries at a load factor of 0.75.
 */
internal fun Int.expandCapacity() =
    when {
        // Negative values are returned unchanged.
        this < 0 -> this
        // 0, 1 and 2 map to 1, 2 and 3.
        this < 3 -> this + 1
        // For example, 12 gives 12 / 0.75 + 1 = 17. From 1 shl 30 upward the result is capped at
        // Int.MAX_VALUE.
        this < 1 shl 30 -> (this / 0.75f + 1).toInt()
        else -> Int.MAX_VALUE
    }
