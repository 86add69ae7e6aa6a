package app.data.loader

import app.component.adapter.ComponentViewState
import io.reactivex.Observable

/**
 * Emits view states for the card of the component with the given uid.
 */
interface ProfileSource {
    fun getComponentState(componentUid: String): Observable<ComponentViewState>
}
