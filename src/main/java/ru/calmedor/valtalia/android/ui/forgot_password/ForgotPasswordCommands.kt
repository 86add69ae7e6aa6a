package ru.calmedor.valtalia.android.ui.forgot_password

import app.auth.AuthError
import app.mvi.ViewState
import ru.calmedor.valtalia.android.core.mvvm.ViewCommand

/** The address typed so far, and whether a reset request is under way. */
data class ForgotPasswordViewState(val login: String = "", val isLoading: Boolean = false) : ViewState

/** The reset e-mail has been sent. */
object PasswordSentCommand : ViewCommand

/** The reset failed, for this reason. */
class ShowErrorCommand(val error: AuthError) : ViewCommand

/** Open the help page. */
object HelpCommand : ViewCommand
