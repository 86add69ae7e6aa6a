package app.auth

import app.rx.Single
import com.google.firebase.auth.FirebaseUser

interface AuthRepository {

    fun signUp(email: String, password: String): Single<AuthState>

    fun signIn(email: String, password: String): Single<AuthState>

    fun sendPasswordReset(email: String): Single<AuthState>

    fun getCurrentUser(): FirebaseUser?

    fun addAuthStateListener(callback: (FirebaseUser?) -> Unit)

    /**
     * Takes no argument and removes the listener from the last addAuthStateListener call.
     */
    fun removeAuthStateListener()

    fun signOut()
}
