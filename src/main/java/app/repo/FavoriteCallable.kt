/*
 * Runs the local add or remove and pushes a SyncState only when that call returns true, so an
 * unchanged store emits nothing. Any action other than 1 removes.
 */
package app.repo

import io.reactivex.functions.Action

/**
 * Adds (action 1) or removes (action 0) a favorite in the local store, then tells the remote sync
 * about the change.
 */
class FavoriteCallable(private val repo: FavoriteRepo, private val uid: String, private val action: Int) : Action {
    override fun run() {
        if (action == 1) {
            if (repo.localSource.addFavorite(uid)) repo.state.onNext(SyncState.Adding(uid))
        } else {
            if (repo.localSource.removeFavorite(uid)) repo.state.onNext(SyncState.Removing(uid))
        }
    }
}
