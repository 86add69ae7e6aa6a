/*
 * Credential wrapping a single non-empty custom token, written to a Parcel as field 1 and rebuilt
 * by TokenCredentialCreator.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import util.ParcelWriter;

public class TokenCredential extends AuthCredential {
    @NonNull
    public static final Parcelable.Creator<TokenCredential> CREATOR = new TokenCredentialCreator();
    public final String customToken;

    public TokenCredential(String customToken) {
        // A null or empty token throws here, so a parcel missing field 1 fails on read as well.
        Preconditions.checkNotEmpty(customToken);
        this.customToken = customToken;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, customToken, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
