/*
 * Holds only an AuthRepository, filled in by MainComponent when the view model is constructed.
 */
package app.valtalia.viewmodel

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import app.di.MainComponent

class SplashViewModel(
    mainComponent: MainComponent,
): ViewModel() {
    lateinit var authInteractor: AuthRepository

    init {
        mainComponent.inject(this)
    }
}
