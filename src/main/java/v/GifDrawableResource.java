/*
 * Wraps a Glide GifDrawable as a cacheable resource. getSize reports memory use from the frame
 * loader. initialize prepares the first frame for drawing. recycle stops the animation and takes
 * apart the loader's callbacks, cached bitmap, frame targets and decoder.
 */
package v;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifFrameLoader;

public class GifDrawableResource extends DrawableResource<GifDrawable> {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    /**
     * Reported size is the sum of the two loader values, for example 4000 + 512 gives 4512.
     */
    @Override
    public int getSize() {
        GifFrameLoader loader = drawable.state.frameLoader;
        // Counts the decoder's buffers plus the cached first frame in bytes, so the cache charges
        // for both.
        return loader.gifDecoder.getByteSize() + loader.firstFrameSize;
    }

    @NonNull
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void recycle() {
        // The animation is stopped before its loader is dismantled below.
        drawable.stop();
        GifDrawable drawable = this.drawable;
        drawable.isRecycled = true;
        // Release the loader's cached bitmap and any frame targets still held.
        GifFrameLoader loader = drawable.state.frameLoader;
        loader.callbacks.clear();
        Bitmap bitmap = loader.firstFrame;
        if (bitmap != null) {
            // The first frame goes back to the bitmap pool for reuse, and the reference is dropped
            // so a second recycle does not pool it again.
            loader.bitmapPool.put(bitmap);
            loader.firstFrame = null;
        }
        loader.isRunning = false;
        // Each slot is nulled after being handed to loader.requestManager, so a repeated recycle()
        // does not hand it over twice.
        GifFrameLoader.DelayTarget current = loader.current;
        if (current != null) {
            loader.requestManager.clear(current);
            loader.current = null;
        }
        GifFrameLoader.DelayTarget next = loader.next;
        if (next != null) {
            loader.requestManager.clear(next);
            loader.next = null;
        }
        GifFrameLoader.DelayTarget pending = loader.pendingTarget;
        if (pending != null) {
            loader.requestManager.clear(pending);
            loader.pendingTarget = null;
        }
        // Releases the decoder's buffers; isCleared then marks the loader as taken down.
        loader.gifDecoder.clear();
        loader.isCleared = true;
    }

    @Override
    public void initialize() {
        // prepareToDraw lets Android build the first frame's drawing cache ahead of the first
        // draw.
        drawable.getFirstFrame().prepareToDraw();
    }
}
