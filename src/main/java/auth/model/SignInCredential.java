/*
 * Abstract credential subtype with no members, extended by IdpCredential.
 */
package auth.model;

public abstract class SignInCredential extends AuthCredential {
}
