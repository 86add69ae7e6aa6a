/*
 * Runs sign-up for the typed e-mail and password and turns the auth state stream into loading,
 * success and error LiveData. Each state is handled in a coroutine on viewModelScope, so the
 * LiveData values are set on the main thread. Success and error go through LiveEvent and are
 * delivered once.
 */
package app.signup

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthError
import app.auth.AuthRepository
import app.auth.AuthState
import app.data.loader.ErrorConsumer
import app.data.loader.PurchaseRepository
import app.mvi.LiveEvent
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.launch

/**
 * Creates an account with e-mail and password, then identifies the user to billing, as
 * SignInViewModel signs one in.
 */
class SignUpViewModel(
    val authInteractor: AuthRepository,
    val subscriptionInteractor: PurchaseRepository,
    val analyticsManager: AnalyticsManager
) : ViewModel() {
    val isLoading = MutableLiveData(false)
    val signUpSuccess = LiveEvent<Boolean>()
    val signUpError = LiveEvent<AuthError>()
    val isSubscribed = MutableLiveData(false)
    var email = ""
    var password = ""

    init {
        analyticsManager.logEvent(AnalyticsScreen.SIGN_UP_SCREEN)
    }

    fun signUp() {
        // Nothing is sent while either field is empty.
        if (email.isEmpty() || password.isEmpty()) return
        authInteractor.signUp(email, password).subscribe({ handleSignUpResult(it) }, ErrorConsumer.INSTANCE, Functions.EMPTY_ACTION)
    }

    private fun handleSignUpResult(authState: AuthState) {
        viewModelScope.launch {
            when (authState) {
                is AuthState.Loading -> isLoading.value = true
                is AuthState.Idle -> {
                    // Success is published only after getCustomerInfo returns, and isLoading is
                    // cleared after the success event.
                    subscriptionInteractor.getCustomerInfo()
                    signUpSuccess.value = true
                    isLoading.value = false
                }
                is AuthState.Failure -> {
                    signUpError.value = authState.error
                    isLoading.value = false
                }
            }
        }
    }
}
