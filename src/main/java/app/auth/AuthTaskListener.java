/*
 * Turns the completion of a Firebase auth task into AuthState events on an RxJava emitter. Each
 * completion emits one state and then completes the emitter: Idle on success, or a Failure built
 * by the repository from the task's exception. The kind value only picks which Timber tag logs the
 * failure, and the branches otherwise behave the same.
 */
package app.auth;


import timber.log.Timber;

import io.reactivex.ObservableEmitter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class AuthTaskListener<T> implements OnCompleteListener<T> {

    // 0 for sign-in, 1 for sign-up, anything else for the password e-mail
    public final int kind;
    
    public final ObservableEmitter<AuthState> emitter;
    
    public final FirebaseAuthRepository repository;
    
    public AuthTaskListener(final ObservableEmitter<AuthState> emitter, final FirebaseAuthRepository repository, final int kind) {
        this.kind = kind;
        this.emitter = emitter;
        this.repository = repository;
    }
    
    @Override
    public final void onComplete(final Task<T> authResult) {
        // Every branch calls onNext and then onComplete, so a subscriber sees one final state per
        // task; for example, kind 2 with a failed task logs under SendPasswordError and then emits
        // a Failure.
        switch (kind) {
            case 0: {
                if (authResult.isSuccessful()) {
                    emitter.onNext(AuthState.Idle.INSTANCE);
                    emitter.onComplete();
                } else {
                    Timber.tag("SignInError").e(authResult.getException());
                    // The task's exception is read twice, once for the log entry and once to be
                    // mapped into an auth error.
                    emitter.onNext(new AuthState.Failure(repository.getToAuthError(authResult.getException())));
                    emitter.onComplete();
                }
                return;
            }
            case 1: {
                if (authResult.isSuccessful()) {
                    emitter.onNext(AuthState.Idle.INSTANCE);
                    emitter.onComplete();
                } else {
                    Timber.tag("SignUpError").e(authResult.getException());
                    emitter.onNext(new AuthState.Failure(repository.getToAuthError(authResult.getException())));
                    emitter.onComplete();
                }
                return;
            }
            default: {
                if (authResult.isSuccessful()) {
                    emitter.onNext(AuthState.Idle.INSTANCE);
                    emitter.onComplete();
                } else {
                    Timber.tag("SendPasswordError").e(authResult.getException());
                    emitter.onNext(new AuthState.Failure(repository.getToAuthError(authResult.getException())));
                    emitter.onComplete();
                }
                return;
            }
        }
    }
}
