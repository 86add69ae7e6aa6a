// Stand-in for Firebase Auth (a sign-in service that can't be had here): accounts are kept in
// memory for the life of the process. Sign-up creates one, sign-in checks the password, password
// reset answers for a known address, and failures carry Firebase's error codes. Results are the
// real com.google.android.gms.tasks Tasks; auth-state listeners fire on the main thread.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.UUID

class FirebaseUser internal constructor(val uid: String, val email: String?) {
    /**
     * Always null here; Firebase returns the name set on the user's profile.
     */
    val displayName: String? get() = null
}

interface AuthResult {
    val user: FirebaseUser?
}

class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private class Account(val user: FirebaseUser, val password: String)

    private val accounts = mutableMapOf<String, Account>()
    private val listeners = mutableListOf<AuthStateListener>()
    private val main = Handler(Looper.getMainLooper())

    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        main.post { listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    fun signOut() = setUser(null)

    /**
     * The task is already complete and the user is current on return; Firebase's task completes
     * only after its server answers.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        checkEmail(email)?.let { return Tasks.forException(it) }
        if (password.length < 6) {
            return Tasks.forException(FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid."))
        }
        if (accounts.containsKey(email)) {
            return Tasks.forException(FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."))
        }
        val account = Account(FirebaseUser(UUID.randomUUID().toString(), email), password)
        accounts[email] = account
        return signedIn(account.user)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        checkEmail(email)?.let { return Tasks.forException(it) }
        val account = accounts[email] ?: return Tasks.forException(userNotFound())
        if (account.password != password) {
            return Tasks.forException(FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."))
        }
        return signedIn(account.user)
    }

    fun sendPasswordResetEmail(email: String): Task<Void> {
        checkEmail(email)?.let { return Tasks.forException(it) }
        if (!accounts.containsKey(email)) return Tasks.forException(userNotFound())
        return Tasks.forResult(null)
    }

    private fun signedIn(user: FirebaseUser): Task<AuthResult> {
        setUser(user)
        return Tasks.forResult(object : AuthResult {
            override val user = user
        })
    }

    private fun setUser(user: FirebaseUser?) {
        currentUser = user
        listeners.toList().forEach { listener -> main.post { listener.onAuthStateChanged(this) } }
    }

    private fun checkEmail(email: String): Exception? =
        if (Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) null
        else FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")

    private fun userNotFound() =
        FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.")

    companion object {
        private val instance = FirebaseAuth()

        // Needs no FirebaseApp.initializeApp first; Firebase's getInstance throws without it.
        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
