/*
 * Reschedules delivery for a transport context with the attempt counter raised by one.
 */
package app.task;

import app.queue.TaskQueue;
import app.transport.TransportContext;

public final class RetryTask implements TaskQueue.Task {
    public final int attempt;
    public final TransportContext context;
    public final TransportRuntime owner;

    public RetryTask(TransportRuntime owner, TransportContext context, int attempt) {
        this.owner = owner;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        TransportRuntime owner = this.owner;
        TransportContext context = this.context;
        int attempt = this.attempt;
        // Attempt 2 is scheduled as 3. The count has no limit here, and an attempt of
        // Integer.MAX_VALUE wraps to a negative number.
        owner.scheduler.schedule(context, attempt + 1);
        return null;
    }
}
