/*
 * A singleton item callback that ignores its argument. Its identity marks the default onNext in
 * subscribeBy.
 */
package app.rx

object EmptyOnNextHolder : (Any) -> Unit {
    override fun invoke(arg: Any) {}
}
