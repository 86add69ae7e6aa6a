package flow

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

public abstract class AbstractFlow<T> : Flow<T> {

    /**
     * The finally releases the intercepted state even when collectSafely throws or is cancelled.
     */
    public final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Emits this flow's values into the checked collector that collect passes in.
     */
    public abstract suspend fun collectSafely(collector: FlowCollector<T>)
}
