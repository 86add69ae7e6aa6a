/*
 * Holds a phone credential in one of these shapes: a verification id with an SMS code, a temporary
 * proof, or session info with an enrollment id. It writes the credential to a Parcel as seven
 * numbered fields. The constructor rejects any combination outside these shapes, and both clone
 * and fromVerification go through it, so every instance built here passes the same check.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

import util.ParcelWriter;

public class PhoneAuthCredential extends AuthCredential implements Cloneable {

    @NonNull
    public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new PhoneAuthCredentialCreator();

    @Nullable
    public String verificationId;

    @Nullable
    public String smsCode;
    public boolean isTemporaryProof;

    @Nullable
    public String sessionInfo;
    public boolean isSignIn;

    @Nullable
    public String enrollmentId;

    @Nullable
    public String temporaryProof;

    public PhoneAuthCredential(
            @Nullable String verificationId,
            @Nullable String smsCode,
            boolean isTemporaryProof,
            @Nullable String sessionInfo,
            boolean isSignIn,
            @Nullable String enrollmentId,
            @Nullable String temporaryProof) {
        // The accepted shapes are: the temporary-proof flag with session info but no temporary
        // proof; the flag with a temporary proof but no session info; a verification id and SMS
        // code both non-empty; or session info and an enrollment id both non-empty. For example,
        // with the flag true, sessionInfo "s" and temporaryProof "t", the first two clauses fail.
        // That input passes only if an enrollment id, or a verification id with an SMS code, is
        // also present.
        Preconditions.checkArgument(
                (isTemporaryProof && !TextUtils.isEmpty(sessionInfo) && TextUtils.isEmpty(temporaryProof))
                        || (isTemporaryProof
                        && TextUtils.isEmpty(sessionInfo)
                        && !TextUtils.isEmpty(temporaryProof))
                        || (!TextUtils.isEmpty(verificationId) && !TextUtils.isEmpty(smsCode))
                        || (!TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(enrollmentId)),
                "Cannot create PhoneAuthCredential without either verificationProof, sessionInfo, temporary proof, or enrollment ID.");
        this.verificationId = verificationId;
        this.smsCode = smsCode;
        this.isTemporaryProof = isTemporaryProof;
        this.sessionInfo = sessionInfo;
        this.isSignIn = isSignIn;
        this.enrollmentId = enrollmentId;
        this.temporaryProof = temporaryProof;
    }

    @NonNull
    public static PhoneAuthCredential fromVerification(
            @NonNull String verificationId,
            @NonNull String smsCode) {
        // With the flag false and the session fields null, only the verification-id-and-code
        // clause can hold, so an empty argument throws here. isSignIn is set to true.
        return new PhoneAuthCredential(
                verificationId,
                smsCode,
                /* isTemporaryProof= */ false,
                /* sessionInfo= */ null,
                /* isSignIn= */ true,
                /* enrollmentId= */ null,
                /* temporaryProof= */ null);
    }

    @NonNull
    @Override
    public final PhoneAuthCredential clone() {
        return new PhoneAuthCredential(
                verificationId,
                smsCode,
                isTemporaryProof,
                sessionInfo,
                isSignIn,
                enrollmentId,
                temporaryProof);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, verificationId, false);
        ParcelWriter.writeString(parcel, 2, smsCode, false);
        // Each boolean is written as a header with a 4-byte size followed by 1 or 0, at ids 3 and
        // 5.
        int b = isTemporaryProof ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(b);
        ParcelWriter.writeString(parcel, 4, sessionInfo, false);
        int c = isSignIn ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(c);
        ParcelWriter.writeString(parcel, 6, enrollmentId, false);
        ParcelWriter.writeString(parcel, 7, temporaryProof, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
