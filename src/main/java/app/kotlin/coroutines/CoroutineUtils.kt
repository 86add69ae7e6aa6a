/*
 * Gathers unrelated top-level helpers: exception and argument checks, coroutine delay and
 * continuation plumbing, character and random-range helpers, KClass-to-Java class mapping, size
 * estimates for database snapshot nodes, and small adapters for suppliers, multi-factor
 * enrollments, resources and strings. The file-level suppressions and opt-in let it reach internal
 * Kotlin and kotlinx.coroutines members such as IMPLEMENTATIONS and DispatchedContinuation. delay
 * relies on the dispatcher extension to find a Delay in the coroutine context.
 * estimateChildrenSize recurses through child nodes and hands leaves and priorities to
 * estimateNodeSize. Apart from the mutable instance field, the functions share no state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.kotlin.coroutines

import android.content.Context
import android.text.TextUtils
import app.mfa.MfaEnrollmentInfo
import app.resource.ResourceHelper
import app.strings.StringResources
import app.supplier.Supplier
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.Memoized
import com.google.android.gms.internal.measurement.SerializableMemoized
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.database.core.utilities.Utilities
import com.google.firebase.database.snapshot.BooleanNode
import com.google.firebase.database.snapshot.ChildrenNode
import com.google.firebase.database.snapshot.DoubleNode
import com.google.firebase.database.snapshot.LeafNode
import com.google.firebase.database.snapshot.LongNode
import com.google.firebase.database.snapshot.Node
import com.google.firebase.database.snapshot.StringNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.internal.IMPLEMENTATIONS
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.MODE_CANCELLABLE_REUSABLE
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.Serializable
import java.util.Collections
import java.util.Objects

/**
 * Skips the call when the exception is the receiver itself, because Java rejects self-suppression
 * with IllegalArgumentException.
 */
fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) {
        IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}

inline fun checkArgument(value: Boolean) {
    if (!value) {
        throw IllegalArgumentException()
    }
}

/**
 * Accepts radixes 2 through 36 and returns the value unchanged so it can be used inline:
 * checkRadix(16) returns 16, while checkRadix(1) throws.
 */
fun checkRadix(radix: Int): Int {
    if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
        throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
    }
    return radix
}

/**
 * Creates a new instance of [Result] failed with the specified [exception].
 */
public fun createFailure(exception: Throwable): Any =
    Result.Failure(exception)

/**
 * Zero or negative durations return at once without suspending. Long.MAX_VALUE schedules nothing,
 * so the coroutine stays suspended until it is cancelled. Any other value asks the context's Delay
 * to resume it after that many milliseconds.
 */
suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return
    suspendCancellableCoroutine<Unit> sc@ { c ->
        if (timeMillis < Long.MAX_VALUE) {
            c.context.dispatcher.scheduleResumeAfterDelay(timeMillis, c)
        }
    }
}

/**
 * A no-break space fails isWhitespace but passes isSpaceChar, so it still counts.
 */
fun Char.isSpaceOrWhitespace(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)


/**
 * Returns `true` if the characters are equal, ignoring case.
 */
fun Char.charsEqualIgnoreCase(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false
    val upperCaseThis = this.uppercaseChar()
    val upperCaseOther = other.uppercaseChar()

    // The lowercase comparison catches letters whose uppercase forms differ but share a lowercase
    // form.
    return upperCaseThis == upperCaseOther || upperCaseThis.lowercaseChar() == upperCaseOther.lowercaseChar()
}

fun nextIntInRange(random: Random, range: IntRange): Int {
    if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

    val last = range.last
    // Random.nextInt(from, until) excludes until, so last + 1 is used only when it cannot
    // overflow. For 1..Int.MAX_VALUE the draw is shifted instead: nextInt(0, Int.MAX_VALUE) + 1.
    // Only the full Int range reaches plain nextInt().
    return when {
        last < Int.MAX_VALUE ->
            random.nextInt(range.first, last + 1)

        range.first > Int.MIN_VALUE ->
            random.nextInt(range.first - 1, last) + 1

        else ->
            random.nextInt()
    }
}

@JvmField
var instance: ResourceHelper? = null

// Size estimation constants
private const val LONG_SIZE: Long = 8
private const val INTEGER_SIZE: Long = 4
/**
 * Serves as the base cost of every non-empty children node in estimateChildrenSize.
 */
private const val BOOLEAN_SIZE: Long = 1
private const val DOUBLE_SIZE: Long = 8

/** Estimates the size of a leaf node, including its chain of priorities. */
fun estimateNodeSize(node: LeafNode<*>): Long {
    // Worked numbers: a StringNode "hi" with no priority gives 2 + 2 = 4, and giving it a
    // DoubleNode priority adds 24 + 8, for 36.
    var estimate: Long
    if (node is DoubleNode) {
        estimate = DOUBLE_SIZE
    } else if (node is LongNode) {
        estimate = LONG_SIZE
    } else if (node is BooleanNode) {
        estimate = INTEGER_SIZE
    } else if (node is StringNode) {
        estimate = 2L + (node.value as String).length
    } else {
        throw IllegalArgumentException("Unknown leaf node type: " + node.javaClass)
    }

    if (!node.priority.isEmpty()) {
        estimate += 24
        // The priority is assumed to be a leaf; any other node type makes this cast throw
        // ClassCastException.
        estimate += estimateNodeSize(node.priority as LeafNode<*>)
    }
    return estimate
}

/**
 * An empty node costs 4. A children node costs 1 plus, for each child, its key length, 4 and the
 * child's own estimate. For example, one child "ab" holding a LongNode without priority gives 1 +
 * 2 + 4 + 8 = 15.
 */
fun estimateChildrenSize(childrenNode: Node): Long {

    if (childrenNode.isEmpty()) {
        return INTEGER_SIZE
    } else if (childrenNode.isLeafNode()) {
        return estimateNodeSize(childrenNode as LeafNode<*>)
    } else {
        Utilities.hardAssert(childrenNode is ChildrenNode, "Unexpected node type: " + childrenNode.javaClass)
        var size: Long = BOOLEAN_SIZE

        for (entry in childrenNode) {
            size += entry.name.asString().length
            size += INTEGER_SIZE
            size += estimateChildrenSize(entry.node)
        }

        val priority = childrenNode.priority
        // Only include priority cost if we have one
        if (!priority.isEmpty()) {
            // A LongNode priority adds 12 + 8 = 20.
            size += 12
            size += estimateNodeSize(priority as LeafNode<*>)
        }
        return size
    }
}

/**
 * Falls back to DefaultDelay when there is no interceptor or it does not implement Delay, so delay
 * always has a scheduler.
 */
val CoroutineContext.dispatcher: Delay
    get() = get(ContinuationInterceptor) as? Delay ?: DefaultDelay

/**
 * Throws ClassCastException if the KClass is not a ClassBasedDeclarationContainer.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toJavaClass(): Class<T> =
    (this as ClassBasedDeclarationContainer).jClass as Class<T>

val <T : Any> KClass<T>.javaClass: Class<T>
    get() {
        // Int::class.java is the primitive int, so it maps to java.lang.Integer; non-primitive
        // classes pass through.
        return if (this.java.isPrimitive) {
           toJavaObjectType()
       } else {
           this.java
       }
    }

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toJavaObjectType(): Class<T> {
    val name = this.java.name
    // Matching is by Java name, so java.lang.Integer reaches the else branch unchanged.
    return when (name) {
        "double" -> Double::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "void" -> Void::class.java
        else -> this.java
    } as Class<T>
}

/**
 * Outside a DispatchedContinuation a fresh MODE_CANCELLABLE continuation is built. Otherwise a
 * claimed continuation is reused only if resetStateReusable succeeds, and a new
 * MODE_CANCELLABLE_REUSABLE instance is made when none can be claimed or reset.
 */
fun <T> Continuation<T>.getOrCreateCancellableContinuation(): CancellableContinuationImpl<T> {
    // If used outside of our dispatcher
    if (this !is DispatchedContinuation<T>) {
        return CancellableContinuationImpl(this, MODE_CANCELLABLE)
    }
    // Reuse the dispatched continuation's cancellable continuation when it can be reset
    return claimReusableCancellableContinuation()?.takeIf { it.resetStateReusable() }
        ?: CancellableContinuationImpl(this, MODE_CANCELLABLE_REUSABLE)
}


/**
 * Returns an optimized read-only set of [elements].
 * The returned set preserves element iteration order.
 */
fun <T> optimizeReadOnlySet(elements: Set<T>): Set<T> = when (elements.size) {
    // Sets with two or more elements are returned as the same instance, not copied.
    0 -> emptySet()
    1 -> singletonSet(elements.iterator().next())
    else -> elements
}

/**
 * Returns a set containing only the specified object [element].
 */
public fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)

/**
 * Pairs with createFailure: a Result.Failure rethrows its exception, and any other value, null
 * included, returns normally.
 */
fun Any?.throwOnFailure() {
    if (this is Result.Failure) throw this.exception
}

/**
 * Wraps the supplier in a memoizing supplier, unless it already memoizes;
 * serializable suppliers get a serializable wrapper.
 */
fun <T> Supplier<T>.wrapSerializable(): Supplier<T> {
    // Already-memoizing suppliers come back unchanged, so no second layer is added.
    return if (this is Memoized<*> || this is SerializableMemoized<*>)
        this
    else if (this is Serializable) {
        SerializableMemoized(this)
    } else {
        Memoized(this)
    }
}

/** Returns the value paired with [key] (matched by equality, `null` matching `null`), or `null`. */
fun lookupValue(key: String?, keys: Array<String?>, values: Array<String?>): String? {
    // Only indices present in both arrays are scanned, and the first match wins. For example, key
    // null with keys ["a", null] and values ["1", "2"] gives "2".
    val min = Math.min(keys.size, values.size)
    for (i in 0 until min) {
        val candidate = keys[i]
        if (key == null && candidate == null || key != null && key == candidate) {
            return values[i]
        }
    }
    return null
}

/** Converts enrollments that carry a phone number into [PhoneMultiFactorInfo] entries. */
fun toMultiFactorInfoList(list: List<MfaEnrollmentInfo?>?): List<MultiFactorInfo> {
    // Null or empty input gives a new empty list. Null entries and entries with no phone number
    // are dropped, and order is kept.
    if (list != null && !list.isEmpty()) {
        val result = ArrayList<MultiFactorInfo>()
        for (info in list) {
            var factor: PhoneMultiFactorInfo? = null
            if (info != null && !TextUtils.isEmpty(info.phoneNumber)) {
                factor = PhoneMultiFactorInfo(
                    info.uid,
                    info.displayName,
                    info.enrollmentTimestamp,
                    Preconditions.checkNotEmpty(info.phoneNumber)
                )
            }
            if (factor != null) {
                result.add(factor)
            }
        }
        return result
    }
    return ArrayList()
}

/** Reads the "google_app_id" string resource, from [resourcePackage] when given. */
fun getGoogleAppId(context: Context, value: String?, resourcePackage: String?): String? {
    // A null context throws NullPointerException. A null or empty resourcePackage falls back to
    // StringResources.getResourcePackageName(context).
    Objects.requireNonNull(context, "null reference")
    return StringResources.getString(
        "google_app_id",
        context.resources,
        if (TextUtils.isEmpty(resourcePackage)) StringResources.getResourcePackageName(context) else resourcePackage
    )
}

fun String.joinWithColon(suffix: String?): String {
    // A null suffix is rendered as text: "a".joinWithColon(null) gives "a:null".
    return "$this:$suffix"
}

fun String.joinWithColons(second: String?, third: String?): String {
    return "$this:$second:$third"
}
