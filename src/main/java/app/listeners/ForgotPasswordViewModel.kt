/*
 * Holds the reset screen's login text in a view state. On request, it subscribes to the auth
 * repository's reset stream and maps each auth state to a loading flag and a one-off command.
 * Results are observed on the main thread because the LiveData values are set directly.
 */
package app.listeners

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import app.auth.AuthState
import app.data.loader.ErrorConsumer
import app.mvi.LiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import ru.calmedor.valtalia.android.core.mvvm.ViewCommand
import ru.calmedor.valtalia.android.ui.forgot_password.ForgotPasswordViewState
import ru.calmedor.valtalia.android.ui.forgot_password.PasswordSentCommand
import ru.calmedor.valtalia.android.ui.forgot_password.ShowErrorCommand

/**
 * Sends the password reset e-mail to the address typed on the reset screen.
 */
class ForgotPasswordViewModel(
    private val authRepository: AuthRepository,
    analyticsManager: AnalyticsManager
) : ViewModel() {
    private val state = MutableLiveData(ForgotPasswordViewState())
    /**
     * Commands go through a LiveEvent, so the sent or failed notice is delivered once and not
     * again after a rotation.
     */
    private val commandEvents = LiveEvent<ViewCommand>()
    private val disposables = CompositeDisposable()

    val viewState: LiveData<ForgotPasswordViewState> get() = state
    val commands: LiveData<ViewCommand> get() = commandEvents

    init {
        analyticsManager.logEvent(AnalyticsScreen.FORGET_PASSWORD_SCREEN)
    }

    fun sendCommand(command: ViewCommand) {
        commandEvents.value = command
    }

    fun onLoginChanged(login: String) {
        // state starts non-null and is only ever replaced by copies, so the !! cannot fail.
        state.value = state.value!!.copy(login = login)
    }

    fun restorePassword() {
        val login = state.value!!.login
        // A blank login sends nothing.
        if (login.isBlank()) return
        disposables.add(authRepository.sendPasswordReset(login)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ authState ->
                state.value = state.value!!.copy(isLoading = authState is AuthState.Loading)
                // Idle is taken as the e-mail having been sent; Loading only updates the flag.
                when (authState) {
                    is AuthState.Idle -> sendCommand(PasswordSentCommand)
                    is AuthState.Failure -> sendCommand(ShowErrorCommand(authState.error))
                    else -> Unit
                }
            }, ErrorConsumer.INSTANCE))
    }

    override fun onCleared() {
        // Disposing here ends a reset still in flight when the screen goes away.
        disposables.dispose()
        super.onCleared()
    }
}
