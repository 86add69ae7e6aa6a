/*
 * Binds the brand-list layout's views to typed fields. inflate builds the view tree from the
 * layout resource and hands it to bind. bind looks up each required child by id and, if one is
 * absent, throws with that id's resource name. The empty-state text view must exist, but no field
 * keeps it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.calmedor.valtalia.android.R;

public final class BrandListFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView brandListRecycler;

    /**
     * emptyView is accepted so that bind's presence check feeds the constructor, but it is not
     * stored.
     */
    public BrandListFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView brandListRecycler, @NonNull MaterialTextView emptyView) {
        this.rootView = rootView;
        this.brandListRecycler = brandListRecycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BrandListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrandListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The root is added to it by hand only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.brand_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrandListFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so leaving the labeled block leaves id on the first
        // missing view, and the error message after the block names that view.
        missingId: {
            id = R.id.brand_list_recycler;
            RecyclerView brandListRecycler = ViewBindings.findChildViewById(rootView, id);
            if (brandListRecycler == null) {
                break missingId;
            }

            id = R.id.emptyView;
            MaterialTextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a FrameLayout.
            return new BrandListFragmentBinding((FrameLayout) rootView, brandListRecycler, emptyView);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
