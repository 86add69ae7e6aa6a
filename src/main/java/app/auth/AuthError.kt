/*
 * Helpers for auth screens: a key listener that turns an Enter press into a callback, and a mapper
 * from AuthError to text for the user.
 */
package app.auth

import android.content.res.Resources
import android.view.KeyEvent
import android.view.View
import ru.calmedor.valtalia.android.R

fun createEnterKeyListener(
    onEnter: () -> Unit,
): (View, Int, KeyEvent) -> Boolean =
    { _, keyCode, event ->
        when {
            // Only the key-down event of Enter runs onEnter and is consumed. Enter key-up and all
            // other keys return false, so the view handles them as usual.
            keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN -> {
                onEnter()
                true
            }

            else -> false
        }
    }

fun getErrorMessage(
        error: AuthError,
        resources: Resources
): String {
    // A known code picks its string resource. Otherwise the error's own message is used, and with
    // neither, the network-error text; an empty AuthError therefore shows that text.
    return when (error.code) {
        "ERROR_USER_NOT_FOUND" -> R.string.auth_error_user_not_found
        "ERROR_USER_DISABLED" -> R.string.auth_error_user_disabled
        "ERROR_WRONG_PASSWORD" -> R.string.auth_error_wrong_password
        "ERROR_EMAIL_ALREADY_IN_USE" -> R.string.auth_error_email_already_in_use
        "ERROR_TOO_MANY_REQUESTS" -> R.string.auth_error_too_many_requests
        "ERROR_INVALID_EMAIL" -> R.string.auth_error_invalid_email
        "ERROR_NETWORK_EXCEPTION" -> R.string.auth_error_network_error
        "ERROR_WEAK_PASSWORD" -> R.string.auth_error_weak_password
        else -> null
    }
        ?.let(resources::getString)
            ?: error.message ?: resources.getString(R.string.auth_error_network_error)
}
