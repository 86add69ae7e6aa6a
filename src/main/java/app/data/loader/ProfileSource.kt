package app.data.loader

import app.component.adapter.ComponentViewState
import kotlinx.coroutines.flow.Flow

/**
 * Emits view states for the profile matching the given user id.
 */
interface ProfileSource {
    fun getProfile(userId: String): Flow<ComponentViewState>
}
