/*
 * A singleton that forwards each message to Timber at debug level.
 */
package logging

import timber.log.Timber

/**
 * Debug lines of the checks that run in the background of a screen.
 */
object Logger {
    fun log(message: String) = Timber.d(message)
}
