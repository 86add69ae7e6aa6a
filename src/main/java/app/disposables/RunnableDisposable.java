/*
 * Disposes by running a wrapped Runnable at most once: it is held in the AtomicReference and
 * cleared on dispose.
 */
package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {

    /**
     * Constructor taking the Runnable instance to wrap.
     * @param r the Runnable instance
     */
    public RunnableDisposable(Runnable r) {
        super(r);
    }

    @Override
    public void dispose() {
        Runnable r = get();
        if (r != null) {
            // The plain get skips the atomic swap once cleared. getAndSet then ensures that, among
            // racing callers, only one receives the Runnable and runs it.
            r = getAndSet(null);
            if (r != null) {
                r.run();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // A null Runnable reports disposed from construction.
        return get() == null;
    }

    @Override
    public String toString() {
        return new StringBuilder("RunnableDisposable(disposed=").append(isDisposed()).append(", ").append((Object) get()).append(")").toString();
    }
}
