package app.data.loader

import app.component.adapter.ComponentViewState
import io.reactivex.Observable

/**
 * Emits view states for the profile matching the given user id.
 */
interface ProfileSource {
    fun getProfile(userId: String): Observable<ComponentViewState>
}
