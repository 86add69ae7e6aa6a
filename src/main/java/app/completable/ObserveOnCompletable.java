/*
 * Relays a Completable's terminal signal to the downstream observer on a given Scheduler. The
 * instance itself holds the current disposable, first the upstream one and then the scheduled
 * task, so dispose cancels whichever stage is live.
 */
package app.completable;

import java.util.concurrent.atomic.AtomicReference;

import app.disposables.Disposable;

import internal.DisposableHelper;

import reactive.CompletableObserver;
import reactive.Scheduler;

public final class ObserveOnCompletable
extends AtomicReference<Disposable>
implements CompletableObserver, Disposable, Runnable {

    public final CompletableObserver downstream;

    public final Scheduler scheduler;

    public Throwable error;

    public ObserveOnCompletable(CompletableObserver downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first upstream disposable, and downstream is given this wrapper
        // rather than the upstream one.
        if (DisposableHelper.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The error is stored before scheduling so that run can tell an error from completion; run
        // clears it after reading it.
        error = e;
        DisposableHelper.replace(this, scheduler.scheduleDirect(this));
    }

    @Override
    public void onComplete() {
        DisposableHelper.replace(this, scheduler.scheduleDirect(this));
    }
    
    @Override
    public void run() {
        Throwable ex = error;
        if (ex != null) {
            error = null;
            downstream.onError(ex);
        } else {
            downstream.onComplete();
        }
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
    
    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
