/*
 * Forwards each key event to a three-argument handler and returns the handler's result as the
 * consumed flag for the view.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;


import kotlin.jvm.functions.Function3;


/**
 * One key listener for three screens: kind 0 the password reset, 1 sign-in, any other value
 * sign-up.
 */
public final class KeyEventListener implements View.OnKeyListener {

    public final int kind;
    public final Function3 handler;

    public KeyEventListener(Function3 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (kind != 0) {
            if (kind != 1) {
                // The handler must return a Boolean; the cast and unboxing throw on a null or
                // non-Boolean result.
                return (Boolean) handler.invoke(view, keyCode, event);
            } else {
                return (Boolean) handler.invoke(view, keyCode, event);
            }
        } else {
            return (Boolean) handler.invoke(view, keyCode, event);
        }
    }
}
