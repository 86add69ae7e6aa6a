package app.signin

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.AuthError
import app.auth.AuthRepository
import app.data.loader.ErrorConsumer
import app.data.loader.PurchaseRepository
import app.mvi.LiveEvent
import io.reactivex.internal.functions.Functions

/**
 * ViewModel class to handle sign-in logic and interactions between the UI and [AuthRepository].
 *
 * @param authInteractor authentication interactor
 * @param subscriptionInteractor subscription interactor
 * @param analyticsManager analytics manager
 */
class SignInViewModel
constructor(
    val authInteractor: AuthRepository,
    val subscriptionInteractor: PurchaseRepository,
    val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * Flag indicating if authentication request is currently loading.
     */
    val isLoading = MutableLiveData(false)
    /**
     * True when authenticated.
     */
    val signInSuccess = LiveEvent<Boolean>()

    /**
     * Contains authentication error if any.
     */
    val signInError = LiveEvent<AuthError>()

    val isSubscribed = MutableLiveData(false)

    /// SignIn Props
    /**
     * User email.
     */
    var email = ""

    /**
     * User password.
     */
    var password = ""

    init {
        // Logged once per ViewModel instance, so a retained ViewModel does not log the screen
        // again.
        analyticsManager.logEvent(AnalyticsScreen.SIGN_IN_SCREEN)
    }

    fun signIn() {
        // Empty fields return silently, leaving isLoading, signInSuccess and signInError
        // unchanged.
        if (email.isEmpty() || password.isEmpty()) return
        // Every emitted AuthState goes through handleSignInResult. Errors from the stream itself
        // go to ErrorConsumer.INSTANCE, not to signInError.
        authInteractor.signIn(email, password).subscribe({ handleSignInResult(it) }, ErrorConsumer.INSTANCE, Functions.EMPTY_ACTION)
    }
}
