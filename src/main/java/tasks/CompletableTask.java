package tasks;

import async.Task;
import async.TaskSource;

/**
 * A {@link Task} created from a task source; the source is not kept.
 */
public final class CompletableTask<T> extends Task<T> {

    /**
     * The body is empty, so the task holds only the state the base Task gives it.
     */
    public CompletableTask(TaskSource<T> taskSource) {
    }

}
