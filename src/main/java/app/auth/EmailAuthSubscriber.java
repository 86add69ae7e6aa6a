package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import protobuf.io.ApiClient;
import protobuf.io.ApiRequest;
import protobuf.io.SignInRequest;
import protobuf.io.SignUpRequest;

import auth.model.FirebaseAuthCallback;

import checks.Intrinsics;

import observable.ObservableCreate;

import reactive.ObservableEmitter;
import reactive.ObservableOnSubscribe;

/**
 * Sign-in when kind is 0, sign-up otherwise. The listener gets a matching kind so that failures
 * are logged under the right tag.
 */
public final class EmailAuthSubscriber implements ObservableOnSubscribe {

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
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 0:
                {
                    FirebaseAuthRepository repository = this.repository;
                    String email = this.email;
                    String password = this.password;
                    Intrinsics.checkNotNullParameter(repository, "this$0");
                    Intrinsics.checkNotNullParameter(email, "$email");
                    Intrinsics.checkNotNullParameter(password, "$password");
                    AuthState state = AuthState.Loading.INSTANCE;
                    // The cast requires the emitter to be an ObservableCreate.TaskCallback. Any
                    // other emitter throws ClassCastException here.
                    ObservableCreate.TaskCallback callback = (ObservableCreate.TaskCallback) emitter;
                    // Loading is set before validation. An empty email or password therefore still
                    // shows Loading, and then checkNotEmpty throws.
                    callback.setState(state);
                    FirebaseAuth auth = repository.auth;
                    Objects.requireNonNull(auth);
                    Preconditions.checkNotEmpty(email);
                    Preconditions.checkNotEmpty(password);
                    ApiClient apiClient = auth.e;
                    FirebaseApp app = auth.a;
                    String recaptchaKey = auth.i;
                    FirebaseAuthCallback authCallback = new FirebaseAuthCallback(auth);
                    Objects.requireNonNull(apiClient);
                    // The recaptcha key comes from auth.i and travels with the request.
                    ApiRequest request = new SignInRequest(email, password, recaptchaKey);
                    // App and callback are attached before execute, so the request is complete
                    // when it is sent.
                    request.setFirebaseApp(app);
                    request.setCallback(authCallback);
                    // The result arrives asynchronously through the listener, and subscribe
                    // returns at once. Listener kind 0 gives the "SignInError" tag.
                    apiClient.execute(request).addOnCompleteListener(new AuthTaskListener(callback, repository, 0));
                    return;
                }
            default:
                {
                    FirebaseAuthRepository repository = this.repository;
                    String email = this.email;
                    String password = this.password;
                    Intrinsics.checkNotNullParameter(repository, "this$0");
                    Intrinsics.checkNotNullParameter(email, "$email");
                    Intrinsics.checkNotNullParameter(password, "$password");
                    AuthState state = AuthState.Loading.INSTANCE;
                    ObservableCreate.TaskCallback callback = (ObservableCreate.TaskCallback) emitter;
                    callback.setState(state);
                    FirebaseAuth auth = repository.auth;
                    Objects.requireNonNull(auth);
                    Preconditions.checkNotEmpty(email);
                    Preconditions.checkNotEmpty(password);
                    ApiClient apiClient = auth.e;
                    FirebaseApp app = auth.a;
                    String recaptchaKey = auth.i;
                    FirebaseAuthCallback authCallback = new FirebaseAuthCallback(auth);
                    Objects.requireNonNull(apiClient);
                    ApiRequest request = new SignUpRequest(email, password, recaptchaKey);
                    request.setFirebaseApp(app);
                    request.setCallback(authCallback);
                    // Every non-zero kind ends here, yet the listener always gets 1. Sign-up
                    // failures are therefore tagged "SignUpError".
                    apiClient.execute(request).addOnCompleteListener(new AuthTaskListener(callback, repository, 1));
                    return;
                }
        }
    }
}
