package app.auth;

import com.google.firebase.auth.FirebaseAuth;

import kotlin.jvm.functions.Function1;


/**
 * Each call passes the current user to the callback. A null auth throws before the callback
 * runs.
 */
public final class AuthStateAdapter implements FirebaseAuth.AuthStateListener {

    public final Function1 callback;

    public AuthStateAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        callback.invoke(firebaseAuth.getCurrentUser());
    }
}
