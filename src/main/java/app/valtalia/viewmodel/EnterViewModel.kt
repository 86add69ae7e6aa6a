/*
 * Holds the entry screen's repositories, injected by MainComponent during construction, plus the
 * authResult event that checkAuthState posts to: true when a current user exists, false otherwise.
 */
package app.valtalia.viewmodel

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import app.data.loader.PurchaseRepository
import app.di.MainComponent
import app.mvi.LiveEvent
import preferences.AppPreferencesStore

class EnterViewModel(
    mainComponent: MainComponent,
) : ViewModel(){
    lateinit var authInteractor: AuthRepository
    lateinit var preferences: AppPreferencesStore
    lateinit var subscriptionInteractor: PurchaseRepository

    val authResult = LiveEvent<Boolean>()

    init {
        mainComponent.inject(this)
    }
}
