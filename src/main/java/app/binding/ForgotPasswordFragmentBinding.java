/*
 * Binds the password-reset screen: a FrameLayout root that holds a toolbar and an included
 * sub-layout. ForgotPasswordLayoutBinding binds the sub-layout's own views. inflate creates the
 * tree from its layout resource and passes it to bind. bind looks children up by id in order,
 * nests the sub-binding, and throws with the resource name of the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calmedor.valtalia.android.R;

public final class ForgotPasswordFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ForgotPasswordLayoutBinding forgotPasswordLayout;

    @NonNull
    public final Toolbar forgotPasswordToolbar;

    public ForgotPasswordFragmentBinding(@NonNull FrameLayout rootView, @NonNull ForgotPasswordLayoutBinding forgotPasswordLayout, @NonNull Toolbar forgotPasswordToolbar) {
        this.rootView = rootView;
        this.forgotPasswordLayout = forgotPasswordLayout;
        this.forgotPasswordToolbar = forgotPasswordToolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root its layout params. addView runs only
        // when attachToParent is true, so a null parent is allowed only when it is false.
        View root = inflater.inflate(R.layout.forgot_password_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForgotPasswordFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is updated before each lookup so that the shared error path after the block
            // reports the view that was actually missing.
            id = R.id.forgot_password_layout;
            View forgotPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordLayout == null) {
                break missingId;
            }
            // The included layout's root is bound in turn. A view missing inside it throws from
            // ForgotPasswordLayoutBinding.bind and never reaches this method's error path.
            ForgotPasswordLayoutBinding binding_forgotPasswordLayout = ForgotPasswordLayoutBinding.bind(forgotPasswordLayout);

            id = R.id.forgot_password_toolbar_view;
            Toolbar forgotPasswordToolbar = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordToolbar == null) {
                break missingId;
            }
            // The cast assumes the layout root is a FrameLayout.
            return new ForgotPasswordFragmentBinding((FrameLayout) rootView, binding_forgotPasswordLayout, forgotPasswordToolbar);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
