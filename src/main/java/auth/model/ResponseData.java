/*
 * Plain holder pairing an optional ID token with a claims map; the constructor stores the map
 * reference as given.
 */
package auth.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class ResponseData {
    @Nullable
    public String idToken;

    public Map<String, Object> claims;

    public ResponseData(@Nullable String idToken, @NonNull Map<String, Object> claims) {
        this.idToken = idToken;
        this.claims = claims;
    }
}
