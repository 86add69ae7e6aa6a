package flow

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

public abstract class AbstractFlow<T> : Flow<T> {

    /**
     * The finally releases the intercepted state even when block throws or is cancelled.
     */
    public final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (this as SafeFlow<T>).block(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
