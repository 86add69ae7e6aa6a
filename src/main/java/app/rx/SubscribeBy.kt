/*
 * Subscribes an Observable using Kotlin lambdas. Each default is matched by reference against the
 * shared singletons, so only an omitted argument maps to RxJava's built-in handlers, while any
 * lambda that is passed is wrapped. An omitted onError uses ON_ERROR_MISSING.
 */
package app.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions

/**
 * Typed (Any) -> Unit so that, with T : Any, it can stand as the default for any T's onNext.
 */
val ON_NEXT_DEFAULT: (Any) -> Unit = EmptyOnNextHolder

val ON_ERROR_DEFAULT: (Throwable) -> Unit = EmptyOnErrorHolder

val ON_COMPLETE_DEFAULT: () -> Unit = EmptyOnCompleteHolder

// Default callbacks are swapped for the shared no-op handlers instead of being wrapped
fun <T : Any> Observable<T>.subscribeBy(
        onError: (Throwable) -> Unit = ON_ERROR_DEFAULT,
        onComplete: () -> Unit = ON_COMPLETE_DEFAULT,
        onNext: (T) -> Unit = ON_NEXT_DEFAULT
): Disposable = this.subscribe(
        if (onNext === ON_NEXT_DEFAULT) Functions.emptyConsumer() else OnNextConsumer(onNext),
        if (onError === ON_ERROR_DEFAULT) Functions.ON_ERROR_MISSING else OnNextConsumer(onError),
        if (onComplete === ON_COMPLETE_DEFAULT) Functions.EMPTY_ACTION else OnCompleteAction(onComplete)
)
