/*
 * Routes log output: debug messages go only to Timber, while record sends an error to Timber and
 * also to Crashlytics as a non-fatal exception.
 */
package app.data.loader

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Billing and loading log: debug lines go to the log, recorded errors to the log and Crashlytics.
 */
object Logger {
    fun debug(message: String) = Timber.d(message)

    fun record(error: Throwable) {
        Timber.e(error)
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
