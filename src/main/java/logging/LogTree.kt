/*
 * A Timber tree that prints each message at its priority, falls back to the tag App and appends
 * the stack trace when there is one.
 */
package logging

import android.util.Log
import timber.log.Timber

/**
 * Writes every log call to logcat under its tag.
 */
class LogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: "App", if (t == null) message else "$message\n${Log.getStackTraceString(t)}")
    }
}
