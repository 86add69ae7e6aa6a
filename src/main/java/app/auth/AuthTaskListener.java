package app.auth;

import checks.Intrinsics;

import logging.Logger;

import observable.ObservableCreate;

import reactive.ObservableEmitter;

import tasks.FetchTask;
import tasks.OnCompleteListener;

/**
 * Finishes the emitter from a task result. Both outcomes call complete(), so the stream never
 * signals an error, and failures travel only as an AuthState.Failure value.
 */
public final class AuthTaskListener implements OnCompleteListener {

    // 0 for sign-in, 1 for sign-up, anything else for the password e-mail
    public final int kind;
    
    public final ObservableEmitter emitter;
    
    public final FirebaseAuthRepository repository;
    
    public AuthTaskListener(final ObservableEmitter emitter, final FirebaseAuthRepository repository, final int kind) {
        this.kind = kind;
        this.emitter = emitter;
        this.repository = repository;
    }
    
    @Override
    public final void onComplete(final FetchTask authResult) {
        // The branches differ only in the log tag.
        switch (kind) {
            case 0: {
                final ObservableEmitter emitter = this.emitter;
                final FirebaseAuthRepository repository = this.repository;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // A null result throws before the emitter is touched. The stream then stays in
                // Loading and never completes.
                Intrinsics.checkNotNullParameter(authResult, "authResult");
                if (authResult.isSuccessful()) {
                    final AuthState.Idle idle = AuthState.Idle.INSTANCE;
                    final ObservableCreate.TaskCallback callback = (ObservableCreate.TaskCallback) emitter;
                    callback.setState(idle);
                    // The state is set before complete() so that subscribers see the final state
                    // before completion.
                    callback.complete();
                } else {
                    final Logger.Forest forest = Logger.FOREST;
                    forest.tag("SignInError");
                    forest.error(authResult.getException());
                    // getException() is read twice, once for the log and once for toAuthError,
                    // which maps it into the Failure.
                    final AuthState.Failure failure = new AuthState.Failure(repository.toAuthError(authResult.getException()));
                    final ObservableCreate.TaskCallback callback = (ObservableCreate.TaskCallback) emitter;
                    callback.setState(failure);
                    callback.complete();
                }
                return;
            }
            case 1: {
                final ObservableEmitter emitter = this.emitter;
                final FirebaseAuthRepository repository = this.repository;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(authResult, "authResult");
                if (authResult.isSuccessful()) {
                    final AuthState.Idle idle = AuthState.Idle.INSTANCE;
                    final ObservableCreate.TaskCallback callback = (ObservableCreate.TaskCallback) emitter;
                    callback.setState(idle);
                    callback.complete();
                } else {
                    final Logger.Forest forest = Logger.FOREST;
                    forest.tag("SignUpError");
                    forest.error(authResult.getException());
                    final AuthState.Failure failure = new AuthState.Failure(repository.toAuthError(authResult.getException()));
                    final ObservableCreate.TaskCallback callback = (ObservableCreate.TaskCallback) emitter;
                    callback.setState(failure);
                    callback.complete();
                }
                return;
            }
            // Any kind other than 0 or 1 lands here and is logged as "SendPasswordError".
            default: {
                final ObservableEmitter emitter = this.emitter;
                final FirebaseAuthRepository repository = this.repository;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(authResult, "authResult");
                if (authResult.isSuccessful()) {
                    final AuthState.Idle idle = AuthState.Idle.INSTANCE;
                    final ObservableCreate.TaskCallback callback = (ObservableCreate.TaskCallback) emitter;
                    callback.setState(idle);
                    callback.complete();
                } else {
                    final Logger.Forest forest = Logger.FOREST;
                    forest.tag("SendPasswordError");
                    forest.error(authResult.getException());
                    final AuthState.Failure failure = new AuthState.Failure(repository.toAuthError(authResult.getException()));
                    final ObservableCreate.TaskCallback callback = (ObservableCreate.TaskCallback) emitter;
                    callback.setState(failure);
                    callback.complete();
                }
                return;
            }
        }
    }
}
