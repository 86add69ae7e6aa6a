/*
 * Reads a TokenCredential from a Parcel. It walks the field headers up to the object's end, keeps
 * the string at id 1, skips any other id, and confirms that reading ended exactly at the end.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenCredentialCreator implements Parcelable.Creator<TokenCredential> {
    @Override
    public final TokenCredential createFromParcel(Parcel in) {
        String customToken = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int type = in.readInt();
            switch (0xffff & type) {
                case 1:
                    customToken = SafeParcelReader.createString(in, type);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, type);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // An absent field 1 leaves customToken null, and the constructor's non-empty check then
        // throws instead of building an empty credential.
        return new TokenCredential(customToken);
    }

    @Override
    public final TokenCredential[] newArray(int size) {
        return new TokenCredential[size];
    }
}
