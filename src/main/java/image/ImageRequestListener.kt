/*
 * A Glide request listener that only logs failures, through Timber, together with the failed
 * model.
 */
package image

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import timber.log.Timber

/**
 * Logs a product image that fails to load; Glide then shows the error drawable.
 */
class ImageRequestListener : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        Timber.w(e, "image not loaded: %s", model)
        // Returning false leaves the failure unhandled, so Glide goes on with its own error
        // handling.
        return false
    }

    /**
     * Returning false lets Glide set the loaded drawable on the target itself.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
}
