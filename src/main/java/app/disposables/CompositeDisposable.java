/*
 * Holds a set of Disposables and disposes them together. add stores an item unless the container
 * is already disposed, in which case it disposes the item at once. remove takes an item out and
 * disposes it, while delete takes it out without disposing. dispose sets the flag once, detaches
 * the set under the lock, then disposes each member outside the lock and rethrows any failures it
 * collected.
 */
package app.disposables;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import coroutine.CoroutineHelpersKt;

import errors.ExceptionWrapper;

import collections.ObjectSet;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    public ObjectSet set;

    public volatile boolean disposed;

    public CompositeDisposable() {
    }

    @Override
    public boolean add(Disposable d) {
        // The unlocked read of the volatile flag is a fast path and the locked re-read decides. An
        // add racing with dispose therefore either lands in the set before it is detached or falls
        // through to dispose its item.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    ObjectSet set = this.set;
                    // The set is created only on the first successful add.
                    if (set == null) {
                        set = new ObjectSet(1);
                        this.set = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the caller's item never leaks
        // unreleased.
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        // Disposal happens only if delete found and removed the item, so an item this container
        // does not hold is left untouched.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean delete(Disposable d) {
        Objects.requireNonNull(d, "disposable is null");

        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            ObjectSet set = this.set;
            return set != null && set.remove(d);
        }
    }


    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        ObjectSet set;

        synchronized (this) {
            if (disposed) {
                return;
            }
            // Setting the flag and clearing the field inside the lock makes later add calls
            // dispose their item instead. It also ensures this method's loop runs at most once.
            disposed = true;
            set = this.set;
            this.set = null;
        }

        if (set != null) {
            Object[] array;
            switch (set.mode) {
                case 0:
                    array = set.keys;
                    break;
                default:
                    array = set.keys;
                    break;
            }

            // Entries that are not Disposable are skipped, and every child is disposed even if
            // earlier ones throw. One failure is rethrown through ExceptionWrapper.wrap; two or
            // more are rethrown together as a CompositeException.
            List<Throwable> errors = null;
            for (Object o : array) {
                if (o instanceof Disposable) {
                    try {
                        ((Disposable) o).dispose();
                    } catch (Throwable ex) {
                        CoroutineHelpersKt.throwIfFatalAlt(ex);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }
                        errors.add(ex);
                    }
                }
            }
            if (errors != null) {
                if (errors.size() == 1) {
                    throw ExceptionWrapper.wrap(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
