/*
 * Credential wrapping a single non-empty provider token, written to a Parcel as field 1 and
 * rebuilt by ProviderCredentialCreator.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import util.ParcelWriter;

public class ProviderCredential extends AuthCredential {
    @NonNull
    public static final Parcelable.Creator<ProviderCredential> CREATOR = new ProviderCredentialCreator();
    public String providerToken;

    public ProviderCredential(String providerToken) {
        // A null or empty token is rejected here, which also covers a parcel read without field 1.
        Preconditions.checkNotEmpty(providerToken);
        this.providerToken = providerToken;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, providerToken, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
