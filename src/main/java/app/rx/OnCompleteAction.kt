/*
 * Adapts a Kotlin no-argument function to an RxJava Action and invokes it on each run.
 */
package app.rx

import io.reactivex.functions.Action

class OnCompleteAction(private val onComplete: () -> Unit) : Action {
    override fun run() {
        onComplete()
    }
}
