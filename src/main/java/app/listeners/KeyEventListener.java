package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import ru.calmedor.valtalia.android.ui.forgot_password.ForgotPasswordFragment;
import ru.calmedor.valtalia.android.ui.sign_in.SignInFragment;
import ru.calmedor.valtalia.android.ui.sign_up.SignUpFragment;

import functions.TriFunction;

import reflect.PropertyRef;

/**
 * One key listener for three screens. kind 0 reads ForgotPasswordFragment.PROPERTIES, 1 reads
 * SignInFragment.FRAGMENT_ID, and any other value reads SignUpFragment.FRAGMENT_ID.
 */
public final class KeyEventListener implements View.OnKeyListener {

    public final int kind;
    public final TriFunction handler;

    public KeyEventListener(TriFunction handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (kind != 0) {
            if (kind != 1) {
                TriFunction handler = this.handler;
                int value = SignUpFragment.FRAGMENT_ID;
                // Each branch forwards the same arguments. A null or non-Boolean result from
                // handler throws when cast or unboxed.
                return (Boolean) handler.invoke(view, keyCode, event);
            } else {
                TriFunction handler = this.handler;
                int value = SignInFragment.FRAGMENT_ID;
                return (Boolean) handler.invoke(view, keyCode, event);
            }
        } else {
            TriFunction handler = this.handler;
            PropertyRef[] properties = ForgotPasswordFragment.PROPERTIES;
            return (Boolean) handler.invoke(view, keyCode, event);
        }
    }
}
