/*
 * Events on the favorites state subject: idle, or a uid being added or removed.
 */
package app.repo

sealed class SyncState {
    object Idle : SyncState()
    class Adding(val uid: String) : SyncState()
    class Removing(val uid: String) : SyncState()
}
