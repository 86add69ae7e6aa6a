/*
 * Contract for email auth: each action reports progress as an AuthState stream, alongside
 * current-user lookup, one auth state listener and sign-out.
 */
package app.auth

import io.reactivex.Observable
import com.google.firebase.auth.FirebaseUser

interface AuthRepository {

    fun signUp(email: String, password: String): Observable<AuthState>

    fun signIn(email: String, password: String): Observable<AuthState>

    fun sendPasswordReset(email: String): Observable<AuthState>

    fun getCurrentUser(): FirebaseUser?

    fun addAuthStateListener(callback: (FirebaseUser?) -> Unit)

    fun removeAuthStateListener()

    fun signOut()
}
