package app.repo

import timber.log.Timber

/** Logs a failure that a repository recovers from. */
fun Throwable.log() = Timber.e(this)
