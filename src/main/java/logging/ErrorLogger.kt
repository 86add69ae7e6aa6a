/*
 * Error reporting: CrashlyticsErrorLogger implements the interface's one method, and the companion
 * builds a non-debug instance on each call for code that holds no logger.
 */
package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Reports errors that the app handles but wants to know about.
 */
interface ErrorLogger {
    fun logError(error: Throwable)

    companion object {
        /** Reports an error from code that holds no ErrorLogger instance. */
        fun logError(error: Throwable) = CrashlyticsErrorLogger(false, FirebaseCrashlytics.getInstance()).logError(error)
    }
}

/**
 * Logs the error, and sends it to Crashlytics unless debug is set.
 */
class CrashlyticsErrorLogger(private val debug: Boolean, private val crashlytics: FirebaseCrashlytics) : ErrorLogger {
    override fun logError(error: Throwable) {
        Timber.e(error)
        // With debug true the error is only logged through Timber.
        if (!debug) crashlytics.recordException(error)
    }
}
