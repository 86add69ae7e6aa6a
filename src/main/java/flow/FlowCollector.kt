/*
 * Receives each value a flow emits, and may suspend the emitter.
 */
package flow

public interface FlowCollector<in T> {
    public suspend fun emit(value: T)
}
