/*
 * Reads a ProviderCredential from a Parcel. It walks the field headers up to the object's end,
 * keeps the string at id 1, skips any other id, and verifies that the final position matches the
 * end.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderCredentialCreator implements Parcelable.Creator<ProviderCredential> {
    @Override
    public final ProviderCredential createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String str = null;
        while (in.dataPosition() < end) {
            int type = in.readInt();
            switch (0xffff & type) {
                case 1:
                    str = SafeParcelReader.createString(in, type);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, type);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // If field 1 was absent, str is null and the constructor's non-empty check throws rather
        // than returning a blank credential.
        return new ProviderCredential(str);
    }

    @Override
    public final ProviderCredential[] newArray(int size) {
        return new ProviderCredential[size];
    }
}
