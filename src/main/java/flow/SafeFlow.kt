/*
 * Flow built from a lambda that runs on the checked collector AbstractFlow supplies.
 */
package flow

class SafeFlow<T>(@JvmField val block: suspend FlowCollector<T>.() -> Unit) : AbstractFlow<T>() {
    override suspend fun collectSafely(collector: FlowCollector<T>) = collector.block()
}
