/*
 * A singleton no-argument function that does nothing. subscribeBy checks its identity to tell the
 * default completion callback apart from a passed one.
 */
package app.rx

object EmptyOnCompleteHolder : () -> Unit {
    override fun invoke() {}
}
