package app.auth;

import com.google.firebase.auth.FirebaseAuth;

import lambdas.Function1;

import checks.Intrinsics;

/**
 * Each call to a passes firebaseAuth.f to the callback. A null auth throws before the callback
 * runs.
 */
public final class AuthStateAdapter implements FirebaseAuth.a_2 {

    public final Function1 callback;

    public AuthStateAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(FirebaseAuth firebaseAuth) {
        Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(firebaseAuth, "auth");
        callback.invoke(firebaseAuth.f);
    }
}
