/*
 * Sign-up versions of the sign-in observer and consumer: the observer's kind picks progress, error
 * or completion handling, and the consumer's kind picks which view model field receives the text.
 */
package signup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthError
import app.valtalia.viewmodel.EnterViewModel
import io.reactivex.functions.Consumer
import ru.calmedor.valtalia.android.ui.sign_up.SignUpFragment
import ui2.getEnterActivity
import ui2.showAuthError

/** Kind 0 shows the progress, 2 an error, 3 hands the new user to the start routing. */
class SignUpObserver(private val fragment: SignUpFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The kinds here are 0, 2 and 3, not 0, 1 and 2 as in sign-in; kind 1 and any other value
        // do nothing.
        when (kind) {
            0 -> fragment.getEnterActivity().setProgressVisibility(value == true)
            2 -> fragment.showAuthError(value as AuthError)
            3 -> if (value == true) {
                ViewModelProvider(fragment.requireActivity())[EnterViewModel::class.java].authResult.value = true
            }
            // The subscriber flag is read again at the next start.
            else -> Unit
        }
    }
}

/** Kind 0 takes the e-mail, kind 1 the password. */
class SignUpConsumer(private val fragment: SignUpFragment, private val kind: Int) : Consumer<String> {
    override fun accept(text: String) {
        // Kind 0 sets email; every other kind sets password.
        if (kind == 0) fragment.viewModel.email = text else fragment.viewModel.password = text
    }
}
