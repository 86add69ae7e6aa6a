/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer and passes each accepted value
 * straight through.
 */
package app.rx

import io.reactivex.functions.Consumer

class OnNextConsumer<T>(private val onNext: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        onNext(t)
    }
}
