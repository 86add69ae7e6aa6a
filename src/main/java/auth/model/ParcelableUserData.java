/*
 * Parcelable snapshot of a user's identifiers, profile strings, flags, token, version and last
 * sign-in value, written as ten numbered fields. One constructor sets every field. The other,
 * selected by passing a Marker, builds a blank instance. Booleans and the version travel as 4-byte
 * int fields.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import parcel.BaseParcelable;

import util.ParcelWriter;

public class ParcelableUserData extends BaseParcelable {
    
    @NonNull
    public static final Parcelable.Creator<ParcelableUserData> CREATOR = new ParcelableUserDataCreator();
    public final String uid;
    public final String email;
    public final String displayName;
    public final String photoUrl;
    public final boolean isNewUser;
    @Nullable
    public final String providerId;
    public final boolean isEmailVerified;
    public String token;
    public int version;
    public String lastSignIn;

    /**
     * The Marker argument only picks this overload and is not read. token and version are not
     * assigned, so they keep the Java defaults of null and 0.
     */
    public ParcelableUserData(Marker marker) {
        uid = null;
        email = null;
        displayName = null;
        photoUrl = null;
        isNewUser = false;
        providerId = null;
        isEmailVerified = false;
        lastSignIn = null;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, uid, false);
        ParcelWriter.writeString(parcel, 2, email, false);
        ParcelWriter.writeString(parcel, 3, displayName, false);
        ParcelWriter.writeString(parcel, 4, photoUrl, false);
        int b = isNewUser ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(b);
        ParcelWriter.writeString(parcel, 6, providerId, false);
        int c = isEmailVerified ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(c);
        ParcelWriter.writeString(parcel, 8, token, false);
        // version goes out under id 9 as a raw 4-byte int, the same header shape used for the
        // booleans at ids 5 and 7.
        int d = version;
        ParcelWriter.writeHeader(parcel, 9, 4);
        parcel.writeInt(d);
        ParcelWriter.writeString(parcel, 10, lastSignIn, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    public ParcelableUserData(String uid, String email, String displayName, String photoUrl, boolean isNewUser, String providerId, boolean isEmailVerified, String token, int version, String lastSignIn) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.isNewUser = isNewUser;
        this.providerId = providerId;
        this.isEmailVerified = isEmailVerified;
        this.token = token;
        this.version = version;
        this.lastSignIn = lastSignIn;
    }

    /**
     * Empty type used to select the constructor that builds a blank instance.
     */
    public static class Marker {
    }
}
