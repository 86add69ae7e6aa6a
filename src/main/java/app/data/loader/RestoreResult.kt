/*
 * Restore outcome: done, pending, or a failure carrying its exception.
 */
package app.data.loader

sealed class RestoreResult {
    object Done : RestoreResult()
    object Pending : RestoreResult()
    class Failure(val error: Exception) : RestoreResult()
}
