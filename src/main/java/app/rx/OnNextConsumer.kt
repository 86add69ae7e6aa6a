package app.rx

import u5.c_2

/**
 * Also wraps onError, because it only forwards each value to the lambda.
 */
class OnNextConsumer<T>(private val onNext: (T) -> Unit) : c_2<T> {
    override fun accept(t: T) {
        onNext(t)
    }
}
