/*
 * Subscribes to a source Completable from run, so whatever executes this Runnable decides the
 * thread on which the subscription happens. Terminal signals pass straight to the downstream
 * observer on whatever thread the source uses.
 */
package app.completable;

import java.util.concurrent.atomic.AtomicReference;

import app.disposables.Disposable;

import internal.DisposableHelper;
import internal.SequentialDisposable;

import reactive.Completable;
import reactive.CompletableObserver;

public final class SubscribeOnCompletable
extends AtomicReference<Disposable>
implements CompletableObserver, Disposable, Runnable {

    public final CompletableObserver downstream;

    public final Completable source;

    public final SequentialDisposable sequence;

    public SubscribeOnCompletable(CompletableObserver downstream, Completable source) {
        this.downstream = downstream;
        this.source = source;
        this.sequence = new SequentialDisposable();
    }
    
    @Override
    public void onSubscribe(Disposable d) {
        // Keeps the upstream disposable so dispose can cancel it; setOnce keeps only the first
        // one.
        DisposableHelper.setOnce(this, d);
    }
    
    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
    
    @Override
    public void onComplete() {
        downstream.onComplete();
    }
    
    @Override
    public void dispose() {
        // Disposing cancels both the upstream subscription and the sequence disposable.
        DisposableHelper.dispose(this);
        sequence.dispose();
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void run() {
        source.subscribe(this);
    }
}
