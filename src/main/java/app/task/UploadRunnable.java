/*
 * Runs one upload attempt for a transport context. It first queues a CallbackDispatcher over the
 * event store, then checks network connectivity. When offline, it queues a RetryTask, which asks
 * the scheduler for the next attempt. When online, it uploads directly. A SynchronizationException
 * from any step in the try block goes straight to the scheduler with attempt + 1.
 */
package app.task;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.dispatch.CallbackDispatcher;
import app.queue.TaskQueue;
import app.storage.EventStore;
import app.transport.TransportContext;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

public final class UploadRunnable implements Runnable {
    public final Runnable completion;
    public final int attempt;
    public final TransportContext context;
    public final TransportRuntime uploader;

    public UploadRunnable(TransportRuntime owner, TransportContext context, int attempt, Runnable completion) {
        this.uploader = owner;
        this.context = context;
        this.attempt = attempt;
        this.completion = completion;
    }

    @Override
    public final void run() {
        TransportRuntime uploader = this.uploader;
        TransportContext context = this.context;
        int attempt = this.attempt;
        Runnable completion = this.completion;
        // This check sits outside the try block, so a null uploader throws here and the completion
        // callback never runs.
        Objects.requireNonNull(uploader);
        try {
            TaskQueue queue = uploader.queue;
            EventStore eventStore = uploader.eventStore;
            Objects.requireNonNull(eventStore);
            queue.enqueue(new CallbackDispatcher(eventStore));
            NetworkInfo nonExposedActiveNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
            boolean connected = true;
            // A missing active network counts as disconnected, the same as a network that exists
            // but isn't connected.
            if (!(nonExposedActiveNetworkInfo != null && nonExposedActiveNetworkInfo.isConnected())) {
                connected = false;
            }
            if (!connected) {
                // Offline, the attempt number is passed unchanged, and RetryTask itself adds one
                // when it runs.
                uploader.queue.enqueue(new RetryTask(uploader, context, attempt));
            } else {
                uploader.upload(context, attempt);
            }
        } catch (SynchronizationException e) {
            uploader.scheduler.schedule(context, attempt + 1);
        } finally {
            // Runs after success, after a caught SynchronizationException, and even when some
            // other exception is propagating, so the caller always gets its completion signal.
            completion.run();
        }
    }
}
