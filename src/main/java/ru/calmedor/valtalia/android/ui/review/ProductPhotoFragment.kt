/*
 * Shows a single product image with its title in the action bar, reading both values from the
 * fragment arguments. Attaching the fragment logs an analytics screen event. Once the view exists,
 * Glide loads the URL into the bound image view, scaled to fit, cross-fading it in, with a
 * fallback drawable on error.
 */
package ru.calmedor.valtalia.android.ui.review

import android.content.Context
import android.os.Bundle
import android.view.View
import analytics.AnalyticsScreen
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.redmadrobot.extensions.viewbinding.viewBinding
import app.binding.ProductPhotoFragmentBinding
import image.ImageRequestListener
import ru.calmedor.valtalia.android.R
import ui2.getAppFromFragment
import ui2.getMainActivity

class ProductPhotoFragment : Fragment(R.layout.product_photo_fragment) {

    companion object {
        /**
         * Callers must put both keys as Strings into the arguments bundle.
         */
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_IMG_URL = "ARG_IMG_URL"
    }

    val title by lazy {
        // A missing or non-String argument throws IllegalArgumentException on first access, which
        // happens in onViewCreated.
        arguments?.get(ARG_TITLE) as? String ?: throw IllegalArgumentException()
    }
    val imageUrl by lazy {
        arguments?.get(ARG_IMG_URL) as? String ?: throw IllegalArgumentException()
    }

    val binding by viewBinding<ProductPhotoFragmentBinding>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getAppFromFragment().mainComponent.analyticsManager()
            .logEvent(
                AnalyticsScreen.PRODUCT_PHOTO_SCREEN
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainActivity().supportActionBar?.title = title

        Glide.with(binding.productPhoto.context)
            .load(imageUrl)
            .fitCenter()
            .transition(DrawableTransitionOptions.withCrossFade())
            .addListener(ImageRequestListener())
            .error(R.drawable.ic_baseline_image_24)
            .into(binding.productPhoto)
    }
}
