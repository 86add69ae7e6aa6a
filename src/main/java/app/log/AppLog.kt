/*
 * Forwards each debug message to Timber, which drops it unless a tree is planted.
 */
package app.log

import timber.log.Timber

/** Debug log of the app's flow. */
object AppLog {
    fun d(message: String) = Timber.d(message)
}
