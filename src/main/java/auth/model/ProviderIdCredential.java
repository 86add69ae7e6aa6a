/*
 * Credential carrying only a provider id, which must be non-empty, serialized as a single string
 * field with id 1.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import util.ParcelWriter;

public class ProviderIdCredential extends AuthCredential {
    @NonNull
    public static final Parcelable.Creator<ProviderIdCredential> CREATOR = new ProviderIdCredentialCreator();
    public final String providerId;

    public ProviderIdCredential(@NonNull String providerId) {
        // An empty or null id throws here, so every instance holds a non-empty final providerId.
        Preconditions.checkNotEmpty(providerId);
        this.providerId = providerId;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, providerId, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
