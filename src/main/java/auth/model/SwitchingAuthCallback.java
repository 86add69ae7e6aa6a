/*
 * Handles user updates and failures in one of two behaviors, chosen by the mode integer given at
 * construction. Mode 0 passes an update straight to FirebaseAuth.f. Any other mode first
 * null-checks both arguments and stores the token response on the user. On failure, a fixed set of
 * status codes leads to auth.c(), and non-zero modes add one more code to that set.
 */
package auth.model;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import internal.FailureCallback;
import internal.UserUpdateCallback;
import protobuf.io.TokenResponse;

public final class SwitchingAuthCallback implements UserUpdateCallback, FailureCallback {

    public final int mode;
    public final FirebaseAuth auth;

    public SwitchingAuthCallback(FirebaseAuth auth, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.auth = auth;
                return;
            case 1:
                this.auth = auth;
                return;
        }
    }

    @Override
    public final void onUserUpdated(TokenResponse response, FirebaseUser firebaseUser) {
        switch (mode) {
            // Mode 0 neither null-checks nor calls setTokenResponse, so the user is passed on with
            // whatever token response it already holds.
            case 0:
                FirebaseAuth.f(this.auth, firebaseUser, response, true, true);
                return;
            default:
                Objects.requireNonNull(response, "null reference");
                Objects.requireNonNull(firebaseUser, "null reference");
                firebaseUser.setTokenResponse(response);
                FirebaseAuth.f(this.auth, firebaseUser, response, true, true);
                return;
        }
    }

    @Override
    public final void onFailure(Status status) {
        // The code is read from status.o. Mode 0 reacts to 17011, 17021 and 17005, while other
        // modes also react to 17091; any other code returns without action.
        switch (mode) {
            case 0: {
                int statusCode = status.o;
                if (statusCode == 17011 || statusCode == 17021 || statusCode == 17005) {
                    this.auth.c();
                    return;
                }
                return;
            }
            default: {
                int statusCode = status.o;
                if (statusCode == 17011 || statusCode == 17021 || statusCode == 17005 || statusCode == 17091) {
                    this.auth.c();
                    return;
                }
                return;
            }
        }
    }
}
