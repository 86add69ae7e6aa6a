/*
 * A flow is consumed by calling collect with a collector that receives each value.
 */
package flow

public interface Flow<out T> {
    public suspend fun collect(collector: FlowCollector<T>)
}
