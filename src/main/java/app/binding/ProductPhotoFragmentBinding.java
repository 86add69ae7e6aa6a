/*
 * Binds the product photo screen, whose one required child is a zoomable PhotoView inside a
 * FrameLayout root. inflate builds the tree from the layout resource and calls bind. bind throws a
 * NullPointerException naming the resource id if the photo view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import ru.calmedor.valtalia.android.R;

public final class ProductPhotoFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final PhotoView productPhoto;

    public ProductPhotoFragmentBinding(@NonNull FrameLayout rootView, @NonNull PhotoView productPhoto) {
        this.rootView = rootView;
        this.productPhoto = productPhoto;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null unless attachToParent is true, because it is then passed to addView.
        View root = inflater.inflate(R.layout.product_photo_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductPhotoFragmentBinding bind(@NonNull View rootView) {

        // id product_photo
        PhotoView productPhoto = ViewBindings.findChildViewById(rootView, R.id.product_photo);
        // With a single lookup the id is already known, so the error is raised inline with no
        // labeled block.
        if (productPhoto == null) {
            String name = rootView.getResources().getResourceName(R.id.product_photo);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The cast assumes the layout's root is a FrameLayout.
        return new ProductPhotoFragmentBinding((FrameLayout) rootView, productPhoto);
    }
}
