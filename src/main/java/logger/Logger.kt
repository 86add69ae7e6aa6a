package logger

import timber.log.Timber

/**
 * The app's logger: Timber, under the name App sets it up with.
 */
typealias Logger = Timber
