/*
 * Rebuilds an EmailAuthCredential from a Parcel by walking the field headers its writeToParcel
 * produced. The object header gives the end position, and each field is read until that point.
 * Absent fields stay null or false, and the constructor then applies its checks, so a parcel with
 * neither password nor email link throws on read.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmailCredentialCreator implements Parcelable.Creator<EmailAuthCredential> {
    @Override
    public final EmailAuthCredential createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String email = null;
        String password = null;
        String emailLink = null;
        String tenantId = null;
        boolean isSignInWithEmailLink = false;
        while (in.dataPosition() < end) {
            int type = in.readInt();
            // The low 16 bits of each header hold the field id, and the upper bits carry size
            // information that the reader calls consume.
            switch (0xffff & type) {
                case 1:
                    email = SafeParcelReader.createString(in, type);
                    break;
                case 2:
                    password = SafeParcelReader.createString(in, type);
                    break;
                case 3:
                    emailLink = SafeParcelReader.createString(in, type);
                    break;
                case 4:
                    tenantId = SafeParcelReader.createString(in, type);
                    break;
                case 5:
                    isSignInWithEmailLink = SafeParcelReader.readBoolean(in, type);
                    break;
                default:
                    // An unknown id is skipped by its encoded size, so a parcel carrying extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(in, type);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // Field 5 feeds the constructor's isSignUp parameter.
        return new EmailAuthCredential(
                email, password, emailLink, tenantId, isSignInWithEmailLink);
    }

    @Override
    public final EmailAuthCredential[] newArray(int size) {
        return new EmailAuthCredential[size];
    }
}
