/*
 * Abstract parcelable base for the credential classes; it adds no members of its own.
 */
package auth.model;

import parcel.BaseParcelable;

public abstract class AuthCredential extends BaseParcelable {
}
