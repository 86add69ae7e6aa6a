/*
 * Holds an email credential backed by a password, an email link, or both, and writes it to a
 * Parcel as numbered fields. EmailCredentialCreator reads those fields back through the same
 * constructor, so a parcel goes through the same checks as direct creation. Field ids 1 to 5 here
 * must stay in step with the reader's switch.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

import util.ParcelWriter;

public class EmailAuthCredential extends AuthCredential {

    @NonNull
    public static final Parcelable.Creator<EmailAuthCredential> CREATOR = new EmailCredentialCreator();

    public String email;
    @Nullable
    public String password;
    
    @Nullable
    public final String emailLink;
    @Nullable
    public String tenantId;
    public boolean isSignUp;

    public EmailAuthCredential(String email, @Nullable String password, @Nullable String emailLink, @Nullable String tenantId, boolean isSignUp) {
        Preconditions.checkNotEmpty(email);
        this.email = email;

        // An empty password is only accepted when the email link is non-empty. For example, an
        // empty password with a null link throws, while an empty password with a link keeps both
        // as given. The email was already checked non-empty just above.
        if (TextUtils.isEmpty(password)) {
            if (!TextUtils.isEmpty(emailLink)) {
                this.password = password;
                this.emailLink = emailLink;
                this.tenantId = tenantId;
                this.isSignUp = isSignUp;
                return;
            }
            throw new IllegalArgumentException("Cannot create an EmailAuthCredential without a password or emailLink.");
        } else {
            this.password = password;
            this.emailLink = emailLink;
            this.tenantId = tenantId;
            this.isSignUp = isSignUp;
        }
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, email, false);
        ParcelWriter.writeString(parcel, 2, password, false);
        ParcelWriter.writeString(parcel, 3, emailLink, false);
        ParcelWriter.writeString(parcel, 4, tenantId, false);
        // The flag goes out as field 5 with a 4-byte payload of 1 or 0, which is the shape
        // readBoolean expects on the read side.
        int b = isSignUp ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(b);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
