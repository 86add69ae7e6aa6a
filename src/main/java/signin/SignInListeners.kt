/*
 * Listener classes for the sign-in screen, each holding the fragment and an int that picks its
 * behaviour: clicks either sign in or open the password reset, the observer shows progress, errors
 * or a finished sign-in, and the consumer copies typed text into the view model.
 */
package signin

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.auth.AuthError
import app.valtalia.viewmodel.EnterViewModel
import io.reactivex.functions.Consumer
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.ui.sign_in.SignInFragment
import ui2.getEnterActivity
import ui2.showAuthError

/** Kind 0 signs in; kind 1 opens the password reset. */
class SignInClickListener(private val fragment: SignInFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 navigates, so only 0 signs in.
        if (kind == 0) fragment.viewModel.signIn()
        else fragment.findNavController().navigate(R.id.action_signInFragment_to_forgetPasswordFragment)
    }
}

/** Dims the "forgot password" link while it is pressed. */
class SignInTouchListener(private val fragment: SignInFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Any action but ACTION_DOWN restores full opacity, and returning false leaves the touch
        // for the click handling.
        view.alpha = if (event.action == MotionEvent.ACTION_DOWN) 0.5f else 1f
        return false
    }
}

/** Kind 0 shows the progress, 1 an error, 2 hands a signed-in user to the start routing. */
class SignInObserver(private val fragment: SignInFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // Only a Boolean true shows the progress; null or false hides it.
            0 -> fragment.getEnterActivity().setProgressVisibility(value == true)
            // The cast throws ClassCastException unless the observed value is an AuthError.
            1 -> fragment.showAuthError(value as AuthError)
            2 -> if (value == true) {
                // The provider is scoped to the activity, so this EnterViewModel is the one shared
                // by all fragments of that activity.
                ViewModelProvider(fragment.requireActivity())[EnterViewModel::class.java].authResult.value = true
            }
            // The subscriber flag is read again at the next start.
            else -> Unit
        }
    }
}

/** Kind 0 takes the e-mail, kind 1 the password. */
class SignInConsumer(private val fragment: SignInFragment, private val kind: Int) : Consumer<String> {
    override fun accept(text: String) {
        if (kind == 0) fragment.viewModel.email = text else fragment.viewModel.password = text
    }
}
