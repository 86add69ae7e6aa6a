/*
 * Provides one shared error sink for Rx subscriptions: accept logs the throwable through Timber
 * and swallows it. The private constructor keeps INSTANCE the only object.
 */
package app.data.loader;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs an error that ends a stream whose subscriber has no use for it.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
