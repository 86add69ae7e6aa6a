package app.rx

import u5.a_2

/**
 * Adapts a Kotlin lambda to a_2 and calls it on each run.
 */
class OnCompleteAction(private val onComplete: () -> Unit) : a_2 {
    override fun run() {
        onComplete()
    }
}
