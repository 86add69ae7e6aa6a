/*
 * Holds an identity-provider credential: a provider id with optional tokens, a nonce, profile
 * fields or a nested WebCredential. It is written to a Parcel as fields 1 to 7, with the
 * WebCredential nested in its own parcel form. IdpCredentialCreator reads the same ids back
 * through the public constructor, which enforces no field rules, so any field other than
 * providerId may be null.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

import protobuf.io.Defaults;
import protobuf.io.WebCredential;

import util.ParcelWriter;

public final class IdpCredential extends SignInCredential {
    public static final Parcelable.Creator<IdpCredential> CREATOR = new IdpCredentialCreator();

    public final String providerId;


    @Nullable public final String idToken;


    @Nullable public final String accessToken;


    @Nullable public final WebCredential webCredential;


    @Nullable public final String nonce;


    @Nullable public final String displayName;


    @Nullable public final String email;

    public IdpCredential(
            @Nullable String providerId,
            @Nullable String idToken,
            @Nullable String accessToken,
            @Nullable WebCredential webCredential,
            @Nullable String nonce,
            @Nullable String displayName,
            @Nullable String email) {

        // reading the field runs the class's static initializer
        int unused = Defaults.value;
        // A null providerId becomes the empty string, so providerId is non-null on every instance,
        // including one read from a parcel that lacks field 1.
        this.providerId = providerId == null ? "" : providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.webCredential = webCredential;
        this.nonce = nonce;
        this.displayName = displayName;
        this.email = email;
    }

    /**
     * Only the web credential is set, so providerId ends up empty and the other fields are null. A
     * null argument fails the precondition before any object is built.
     */
    public static IdpCredential fromWebCredential(WebCredential webSignInCredential) {
        Preconditions.checkNotNull(webSignInCredential, "Must specify a non-null webSignInCredential");
        return new IdpCredential(
                null /* providerId */,
                null /* idToken */,
                null /* accessToken */,
                webSignInCredential,
                null /* nonce */,
                null /* displayName */,
                null /* email */);
    }


    /**
     * Builds a new instance from the same field references, so the WebCredential object is shared
     * rather than duplicated.
     */
    public final AuthCredential copy() {
        return new IdpCredential(providerId, idToken, accessToken, webCredential, nonce, displayName, email);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeString(out, 1, providerId, false);
        ParcelWriter.writeString(out, 2, idToken, false);
        ParcelWriter.writeString(out, 3, accessToken, false);
        // Field 4 nests the WebCredential's own parcel form and passes the flags through; the
        // reader decodes it with WebCredential.CREATOR.
        ParcelWriter.writeParcelable(out, 4, webCredential, flags, false);
        ParcelWriter.writeString(out, 5, nonce, false);
        ParcelWriter.writeString(out, 6, displayName, false);
        ParcelWriter.writeString(out, 7, email, false);
        ParcelWriter.finishObjectHeader(out, start);
    }
}
