/*
 * Reads from the event store for one transport context, and the query it runs is chosen by mode.
 */
package app.task;

import app.queue.TaskQueue;
import app.transport.TransportContext;

public final class TaskExecutor implements TaskQueue.Task {
    public final TransportContext context;
    public final int mode;
    public final TransportRuntime owner;

    public TaskExecutor(TransportRuntime owner, TransportContext context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object execute() {
        // Mode 0 returns the batch loaded for the context. Any other value returns the context's
        // event count, so only 0 is special.
        switch (mode) {
            case 0:
                TransportRuntime owner = this.owner;
                TransportContext context = this.context;
                return owner.eventStore.loadBatch(context);
            default:
                TransportRuntime owner2 = this.owner;
                TransportContext context2 = this.context;
                return owner2.eventStore.getEventCount(context2);
        }
    }
}
