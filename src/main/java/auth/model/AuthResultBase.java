/*
 * Empty abstract parcelable base type that declares no members.
 */
package auth.model;

import parcel.BaseParcelable;

public abstract class AuthResultBase extends BaseParcelable {

}
