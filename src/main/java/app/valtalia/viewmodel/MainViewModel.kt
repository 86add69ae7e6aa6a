/*
 * Injects its repositories and data loader on construction, then reacts to each auth-state change.
 * A non-null user attaches the data loader as its own listener and emits Idle. A null user starts
 * dataLoader.load() and posts true to authResult.
 */
package app.valtalia.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.data.loader.DataLoader
import app.data.loader.PurchaseRepository
import app.data.loader.PurchaseState
import app.di.MainComponent
import app.log.AppLog
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.launch

class MainViewModel(
    mainComponent: MainComponent
): ViewModel(){
    lateinit var authInteractor: AuthRepository
    lateinit var subscriptionInteractor: PurchaseRepository
    lateinit var dataLoader: DataLoader
    val authResult = MutableLiveData<Boolean>()


    init {
        // Injection must come first because the listener added next, and its body, read the
        // lateinit fields.
        mainComponent.inject(this)

        authInteractor.addAuthStateListener { user: FirebaseUser? ->
            viewModelScope.launch {
                if (user != null) {
                    // The data loader is installed as its own listener, which onCleared later
                    // resets to null.
                    dataLoader.listener.set(dataLoader)
                    dataLoader.state.emit(PurchaseState.Idle)
                }else {
                    dataLoader.load()
                    authResult.postValue(true)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes what init set up: the data loader's listener and store, and the auth listener
        // added in init. viewModelScope is already cancelled here, so this runs at once.
        AppLog.d("DataLoader. clear")
        dataLoader.listener.set(null)
        dataLoader.store.clear()
        authInteractor.removeAuthStateListener()
    }
}
