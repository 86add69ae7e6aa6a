/*
 * Outcome of a sync; a Failure may carry no exception at all.
 */
package app.data.loader

sealed class SyncResult {
    class Failure(val error: Exception? = null) : SyncResult()
    object Success : SyncResult()
}
