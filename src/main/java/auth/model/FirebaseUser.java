/*
 * Abstract parcelable user that also implements ProviderUserInfo. It exposes identity fields,
 * provider lists, metadata and the token pair, and lets the token response and provider data be
 * replaced.
 */
package auth.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import internal.UserMetadata;
import parcel.BaseParcelable;
import protobuf.io.TokenResponse;

public abstract class FirebaseUser extends BaseParcelable implements ProviderUserInfo {

    @NonNull
    public abstract String getUid();

    @Nullable
    public abstract String getEmail();

    @Nullable
    public abstract String getDisplayName();

    @Nullable
    public abstract List<String> getProviderIds();

    public abstract boolean isAnonymous();

    @NonNull
    public abstract List<? extends ProviderUserInfo> getProviders();


    @NonNull
    public abstract FirebaseUser withProviders(
            @NonNull List<? extends ProviderUserInfo> providerData);


    @NonNull
    public abstract FirebaseUser detach();


    @NonNull
    public abstract UserMetadata getMetadata();

    @NonNull
    public abstract TokenResponse getTokenResponse();

    @NonNull
    public abstract String getRefreshToken();

    @NonNull
    public abstract String getIdToken();

    /**
     * FirebaseAuthCallback, and SwitchingAuthCallback in any non-zero mode, call this with the
     * fresh response before handing the user to FirebaseAuth.f.
     */
    public abstract void setTokenResponse(@NonNull TokenResponse tokenResponse);

    public abstract void setProviderData(@NonNull List<AuthProviderData> providerData);
}
