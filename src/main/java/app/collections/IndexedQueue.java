/*
 * Queue contract extended with disposal and an int lookup by position.
 */
package app.collections;

import app.disposables.Disposable;

public interface IndexedQueue<T> extends Disposable, Queue {

    int getAt(int position);
}
