/*
 * Runs a Callable synchronously on subscribe and signals completion or its error, ignoring the
 * returned value.
 */
package app.completable;

import java.util.concurrent.Callable;

import coroutine.CoroutineHelpersKt;

import app.disposables.RunnableDisposable;

import functions.Functions;

import plugins.RxJavaPlugins;

import reactive.Completable;
import reactive.CompletableObserver;

public final class CallableCompletable extends Completable {

    public final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        RunnableDisposable d = new RunnableDisposable(Functions.EMPTY_RUNNABLE);
        // The disposable reaches the observer before the call so it can cancel; after the call,
        // either outcome is delivered only if it was not disposed.
        observer.onSubscribe(d);
        try {
            callable.call();
        } catch (Throwable ex) {
            CoroutineHelpersKt.throwIfFatalAlt(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                // A failure that arrives after disposal goes to the global RxJavaPlugins handler
                // instead of being dropped.
                RxJavaPlugins.onError(ex);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }

}
