package app.auth

import app.rx.Single
import app.rx.SingleFromTask
import app.task.DispatchTask
import auth.model.FirebaseUser
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException

class FirebaseAuthRepository(
    private val auth: FirebaseAuth
) : AuthRepository {

    private val currentUser: FirebaseUser?
        get() = auth.f

    private var authStateListener: FirebaseAuth.AuthStateListener? = null

    override fun signUp(email: String, password: String): Single<AuthState> =
        SingleFromTask(
            EmailAuthSubscriber(
            repository = this,
            email = email,
            password = password,
            subOperation = SignOp.SIGN_UP
        ))

    override fun signIn(email: String, password: String): Single<AuthState> =
        SingleFromTask(
            EmailAuthSubscriber(
            repository = this,
            email = email,
            password = password,
            subOperation = SignOp.SIGN_IN
        ))

    override fun sendPasswordReset(email: String): Single<AuthState> =
        SingleFromTask(
            DispatchTask(
        repository = this,
        email = email, ))

    override fun getCurrentUser(): FirebaseUser? =
        currentUser


    override fun addAuthStateListener(callback: (FirebaseUser?) -> Unit) {
        // Only one listener is held. A second call replaces the reference, so removal reaches only
        // the latest one.
        authStateListener = AuthStateAdapter(callback)
        auth.d.add(authStateListener!!)
        // The new listener also gets a delivery right away, not only on later changes.
        notifyListenerCallback(authStateListener!!)
    }

    override fun removeAuthStateListener() {
        // Does nothing if no listener was ever added.
        authStateListener?.let {
            auth.d.remove(it)
        }
    }


    // Posts the initial state delivery for the newly added listener.
    private fun notifyListenerCallback(listener: FirebaseAuth.AuthStateListener) {
        auth.m.n.post(com.google.firebase.auth.b_2(auth, listener))
    }

    override fun signOut() {
        auth.c()
    }


    /**
     * Network failures get a fixed code that getErrorMessage recognises. FirebaseAuthException
     * keeps its localized message, and any other exception gets a default AuthError.
     */
    val Exception.toAuthError: AuthError
        get() =
            when (this) {
                is FirebaseNetworkException -> AuthError(code = "ERROR_NETWORK_EXCEPTION")
                is FirebaseAuthException -> AuthError(code = this.n, message = this.localizedMessage)
                else -> AuthError()
            }
}
