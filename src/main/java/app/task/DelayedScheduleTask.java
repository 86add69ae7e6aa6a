/*
 * Pushes back the next call time for one transport context by a fixed delay measured from the
 * runtime's clock when the task runs.
 */
package app.task;

import app.queue.TaskQueue;
import app.transport.TransportContext;

public final class DelayedScheduleTask implements TaskQueue.Task {
    public final TransportContext context;
    public final long delayMillis;
    public final TransportRuntime owner;

    public DelayedScheduleTask(TransportRuntime owner, TransportContext context, long delayMillis) {
        this.owner = owner;
        this.context = context;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object execute() {
        TransportRuntime owner = this.owner;
        TransportContext context = this.context;
        long delayMillis = this.delayMillis;
        // The delay is added to the time of execution, not to the time of construction. For
        // example, if now() is 1000 and delayMillis is 30000, the stored time is 31000.
        owner.eventStore.setNextCallTime(context, owner.clock.now() + delayMillis);
        return null;
    }
}
