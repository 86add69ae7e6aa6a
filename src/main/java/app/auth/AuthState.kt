package app.auth

/**
 * A closed set of auth call results. Only Failure carries an AuthError.
 */
sealed class AuthState {

    object Loading : AuthState()

    object Idle : AuthState()

    class Failure(val error: AuthError) : AuthState()
}

/**
 * Why an auth call failed: Firebase's error code where there is one, and its message.
 */
class AuthError(val code: String? = null, val message: String? = null)
