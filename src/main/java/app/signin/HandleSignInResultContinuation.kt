/*
 * Maps one AuthState onto the ViewModel's LiveData inside a viewModelScope coroutine, which is
 * cancelled when the ViewModel is cleared.
 */
package app.signin

import androidx.lifecycle.viewModelScope
import app.auth.AuthState
import kotlinx.coroutines.launch

internal fun SignInViewModel.handleSignInResult(authState: AuthState) {
    viewModelScope.launch {
        when (authState) {
            is AuthState.Loading -> {
                // Loading only raises the flag, and only Idle or Failure lowers it again.
                isLoading.value = true
            }
            is AuthState.Idle -> {
                subscriptionInteractor.getCustomerInfo()
                signInSuccess.value = true
                isLoading.value = false
            }
            is AuthState.Failure -> {
                signInError.value = authState.error
                isLoading.value = false
            }
        }
    }
}
