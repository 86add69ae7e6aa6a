/*
 * Abstract parcelable base whose subclasses must render themselves as a JSON object, which may be
 * null.
 */
package auth.model;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import parcel.BaseParcelable;

public abstract class AuthProviderData extends BaseParcelable {

    @Nullable
    public abstract JSONObject toJson();
}
