package app.rx

import s5.d_2
import app.disposables.b_2

/**
 * subscribeBy detects an omitted callback by identity (===) against these constants, so an
 * equivalent new lambda never matches.
 */
val ON_NEXT_DEFAULT: (Any) -> Unit = EmptyOnNextHolder

val ON_ERROR_DEFAULT: (Throwable) -> Unit = EmptyOnErrorHolder

val ON_COMPLETE_DEFAULT: () -> Unit = EmptyOnCompleteHolder

// Default callbacks are swapped for the shared no-op handlers instead of being wrapped
fun <T : Any> d_2<T>.subscribeBy(
        onError: (Throwable) -> Unit = ON_ERROR_DEFAULT,
        onComplete: () -> Unit = ON_COMPLETE_DEFAULT,
        onNext: (T) -> Unit = ON_NEXT_DEFAULT
): b_2 = this.i(
        if (onNext === ON_NEXT_DEFAULT) w5.a_2.d else OnNextConsumer(onNext),
        if (onError === ON_ERROR_DEFAULT) w5.a_2.e else OnNextConsumer(onError),
        if (onComplete === ON_COMPLETE_DEFAULT) w5.a_2.c else OnCompleteAction(onComplete)
)
