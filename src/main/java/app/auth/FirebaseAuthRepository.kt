/*
 * Implements AuthRepository on a FirebaseAuth instance. Sign-up, sign-in and password reset are
 * built with Observable.create, so their work starts only when subscribed and runs again for each
 * subscriber. The current user is read straight from FirebaseAuth on each call. This class
 * registers at most one auth state listener with FirebaseAuth at a time, and toAuthError turns
 * exceptions into AuthError values.
 */
package app.auth

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import io.reactivex.Observable

class FirebaseAuthRepository(
    val auth: FirebaseAuth
) : AuthRepository {

    /**
     * The JvmName renames this getter, which would otherwise clash on the JVM with
     * getCurrentUser().
     */
    private val currentUser: FirebaseUser?
        @JvmName("readCurrentUser")
        get() = auth.currentUser

    private var authStateListener: FirebaseAuth.AuthStateListener? = null

    override fun signUp(email: String, password: String): Observable<AuthState> =
        Observable.create(
            EmailAuthSubscriber(this, email, password, 1))

    override fun signIn(email: String, password: String): Observable<AuthState> =
        Observable.create(
            EmailAuthSubscriber(this, email, password, 0))

    override fun sendPasswordReset(email: String): Observable<AuthState> =
        Observable.create { emitter ->
            emitter.onNext(AuthState.Loading)
            // Loading is emitted before the request is sent, and the outcome reaches the same
            // emitter through the completion listener.
            auth.sendPasswordResetEmail(email).addOnCompleteListener(AuthTaskListener(emitter, this, 2))
        }

    override fun getCurrentUser(): FirebaseUser? =
        currentUser


    override fun addAuthStateListener(callback: (FirebaseUser?) -> Unit) {
        // Only one listener is held. A second call removes the earlier one before replacing it.
        removeAuthStateListener()
        authStateListener = AuthStateAdapter(callback)
        auth.addAuthStateListener(authStateListener!!)
    }

    override fun removeAuthStateListener() {
        authStateListener?.let {
            auth.removeAuthStateListener(it)
        }
    }

    override fun signOut() {
        auth.signOut()
    }


    /**
     * A network failure gets only the network code, an auth failure keeps its Firebase code and
     * message, and any other exception gives an empty AuthError.
     */
    val Exception.toAuthError: AuthError
        get() =
            when (this) {
                is FirebaseNetworkException -> AuthError(code = "ERROR_NETWORK_EXCEPTION")
                is FirebaseAuthException -> AuthError(code = this.errorCode, message = this.localizedMessage)
                else -> AuthError()
            }
}
