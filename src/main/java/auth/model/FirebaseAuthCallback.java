/*
 * Update callback that stores the new token response on the user, then passes the auth instance,
 * user and response to FirebaseAuth.f with the flags true and false.
 */
package auth.model;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import internal.UserUpdateCallback;
import protobuf.io.TokenResponse;

public class FirebaseAuthCallback implements UserUpdateCallback {
    public final FirebaseAuth auth;

    @Override
    public final void onUserUpdated(TokenResponse response, FirebaseUser firebaseUser) {
        Objects.requireNonNull(response, "null reference");
        Objects.requireNonNull(firebaseUser, "null reference");
        // Both arguments are null-checked before the user is mutated, so a null argument throws
        // before any token response is stored.
        firebaseUser.setTokenResponse(response);
        FirebaseAuth firebaseAuth = this.auth;
        Objects.requireNonNull(firebaseAuth);
        FirebaseAuth.f(firebaseAuth, firebaseUser, response, true, false);
    }

    public FirebaseAuthCallback(FirebaseAuth auth) {
        this.auth = auth;
    }
}
