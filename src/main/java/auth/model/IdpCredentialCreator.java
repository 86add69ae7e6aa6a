/*
 * Decodes an IdpCredential from a Parcel as the inverse of its writeToParcel. It validates the
 * object header to learn where the object ends, then reads tagged fields until that position,
 * assigning ids 1 to 7 and skipping any other id. It checks that reading stopped exactly at the
 * end before calling the constructor.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import protobuf.io.WebCredential;

public final class IdpCredentialCreator implements Parcelable.Creator<IdpCredential> {
    @Override
    public final IdpCredential createFromParcel(Parcel in) {
        String providerId = null;
        String idToken = null;
        String accessToken = null;
        WebCredential webCredential = null;
        String nonce = null;
        String displayName = null;
        String email = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int type = in.readInt();
            // The field id sits in the low 16 bits of the header int, and the remaining bits
            // describe the payload size.
            switch (0xffff & type) {
                case 1:
                    providerId = SafeParcelReader.createString(in, type);
                    break;
                case 2:
                    idToken = SafeParcelReader.createString(in, type);
                    break;
                case 3:
                    accessToken = SafeParcelReader.createString(in, type);
                    break;
                case 4:
                    // The nested credential is decoded by WebCredential's own creator, so its
                    // layout is defined by that class and not here.
                    webCredential = SafeParcelReader.createParcelable(in, type, WebCredential.CREATOR);
                    break;
                case 5:
                    nonce = SafeParcelReader.createString(in, type);
                    break;
                case 6:
                    displayName = SafeParcelReader.createString(in, type);
                    break;
                case 7:
                    email = SafeParcelReader.createString(in, type);
                    break;
                default:
                    // Skipping by the size in the header keeps the read position aligned even when
                    // the parcel holds ids this loop does not know.
                    SafeParcelReader.skipUnknownField(in, type);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // Fields missing from the parcel stay null, and the constructor turns a missing providerId
        // into an empty string.
        return new IdpCredential(
                providerId, idToken, accessToken, webCredential, nonce, displayName, email);
    }

    @Override
    public final IdpCredential[] newArray(int size) {
        return new IdpCredential[size];
    }
}
