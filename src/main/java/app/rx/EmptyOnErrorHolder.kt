/*
 * A singleton error callback that ignores its Throwable. Its identity marks the default onError in
 * subscribeBy.
 */
package app.rx

object EmptyOnErrorHolder : (Throwable) -> Unit {
    override fun invoke(tr: Throwable) {}
}
