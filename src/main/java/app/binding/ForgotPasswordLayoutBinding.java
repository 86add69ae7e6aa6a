/*
 * Binds the reset form's views. bind looks up eight required children by id, but only the login
 * text field and the restore button are kept as fields. The others, such as the two margin
 * guidelines and the text labels, are checked for presence and then dropped. inflate builds the
 * tree from the layout resource and calls bind. ForgotPasswordFragmentBinding also calls bind
 * directly on the included copy of this layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.calmedor.valtalia.android.R;

public final class ForgotPasswordLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText loginField;

    @NonNull
    public final Button restorePasswordButton;

    /**
     * Nine views arrive, but only the root, loginField and restorePasswordButton are stored; the
     * other parameters are accepted and not kept.
     */
    public ForgotPasswordLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appNameView, @NonNull Guideline leftMargin, @NonNull AppCompatEditText loginField, @NonNull TextInputLayout loginLayout, @NonNull Button restorePasswordButton, @NonNull Guideline rightMargin, @NonNull TextView screenNameView, @NonNull TextView userActionHint) {
        this.rootView = rootView;
        this.loginField = loginField;
        this.restorePasswordButton = restorePasswordButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached to parent only when attachToParent is true, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.forgot_password_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForgotPasswordLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and stop at the first miss. For example, if login_field is
        // absent, id equals R.id.login_field when the block is left, and the message names it.
        missingId: {
            id = R.id.appNameView;
            TextView appNameView = ViewBindings.findChildViewById(rootView, id);
            if (appNameView == null) {
                break missingId;
            }

            // A Guideline is found by id like any other child and must exist, even though no field
            // keeps it afterwards.
            id = R.id.left_margin;
            Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
            if (leftMargin == null) {
                break missingId;
            }

            id = R.id.login_field;
            AppCompatEditText loginField = ViewBindings.findChildViewById(rootView, id);
            if (loginField == null) {
                break missingId;
            }

            id = R.id.login_layout;
            TextInputLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginLayout == null) {
                break missingId;
            }

            id = R.id.restore_password_button;
            Button restorePasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (restorePasswordButton == null) {
                break missingId;
            }

            id = R.id.right_margin;
            Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
            if (rightMargin == null) {
                break missingId;
            }

            id = R.id.screen_name_view;
            TextView screenNameView = ViewBindings.findChildViewById(rootView, id);
            if (screenNameView == null) {
                break missingId;
            }

            id = R.id.user_action_hint;
            TextView userActionHint = ViewBindings.findChildViewById(rootView, id);
            if (userActionHint == null) {
                break missingId;
            }
            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new ForgotPasswordLayoutBinding((ConstraintLayout) rootView, appNameView, leftMargin, loginField, loginLayout, restorePasswordButton, rightMargin, screenNameView, userActionHint);
        }
        // getResourceName turns the numeric id into its readable package:type/entry name for the
        // exception message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
