/*
 * Starts an email and password sign-in or account creation when subscribed, and reports progress
 * as AuthState events. It emits Loading first, then hands the Firebase task to an
 * AuthTaskListener, which emits the final state and completes the emitter.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;



import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class EmailAuthSubscriber implements ObservableOnSubscribe<AuthState> {

    // 0 signs in with the credentials, any other value creates a new account
    public final int kind;

    public final FirebaseAuthRepository repository;
    
    public final String email, password;

    
    public EmailAuthSubscriber(FirebaseAuthRepository repository, String email, String password, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void subscribe(ObservableEmitter<AuthState> emitter) {
        // Both branches repeat the same steps and differ only in the Firebase call and in the kind
        // passed to the listener, 0 for sign-in and 1 for sign-up, which picks the listener's log
        // tag.
        switch (kind) {
            case 0:
                {
                    emitter.onNext(AuthState.Loading.INSTANCE);
                    FirebaseAuth auth = repository.getAuth();
                    // Loading has already been emitted before these checks, so an empty email or
                    // password throws after subscribers have seen Loading.
                    Preconditions.checkNotEmpty(email);
                    Preconditions.checkNotEmpty(password);
                    auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new AuthTaskListener(emitter, repository, 0));
                    return;
                }
            default:
                {
                    emitter.onNext(AuthState.Loading.INSTANCE);
                    FirebaseAuth auth = repository.getAuth();
                    Preconditions.checkNotEmpty(email);
                    Preconditions.checkNotEmpty(password);
                    auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new AuthTaskListener(emitter, repository, 1));
                    return;
                }
        }
    }
}
