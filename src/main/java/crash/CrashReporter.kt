/*
 * One shared instance, reached through getInstance, forwards each reported Throwable to
 * ErrorLogger.logError.
 */
package crash

import logging.ErrorLogger

/**
 * Reports a problem the app noticed but keeps running through, the same way ErrorLogger does.
 */
class CrashReporter private constructor() {

    fun log(error: Throwable) = ErrorLogger.logError(error)

    companion object {
        private val instance = CrashReporter()

        fun getInstance() = instance
    }
}
