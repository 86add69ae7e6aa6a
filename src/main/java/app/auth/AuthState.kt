package app.auth

/**
 * A closed set of auth call results. Only Failure carries an AuthError.
 */
sealed class AuthState {

    object Loading : AuthState()

    object Idle : AuthState()

    class Failure(val error: AuthError) : AuthState()
}
