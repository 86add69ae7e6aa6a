package app.review.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.FragmentKt;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

import app.filter.ReviewUI;


import ru.calmedor.valtalia.android.R;
import ru.calmedor.valtalia.android.ui.review.ReviewFragment;


/**
 * Слушатель нажатия на фото продукта: открывает экран с фото.
 */
public final class ProductPhotoClickListener implements View.OnClickListener {

	public final Target glideTarget;

	public final ReviewUI review;

	public final String productImgUrl;

	public final ReviewFragment fragment;

	/**
	 * The target, review and URL are the ones bound by ReviewObserver for the current review, so a
	 * click opens the image that was loaded.
	 */
	public ProductPhotoClickListener(Target glideTarget, ReviewUI review, String productImgUrl,
									 ReviewFragment fragment) {
		this.glideTarget = glideTarget;
		this.review = review;
		this.productImgUrl = productImgUrl;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Navigation happens only when the target holds no request or its request is complete;
		// otherwise the click is ignored.
		Request request = glideTarget.getRequest();
		if (request == null || request.isComplete()) {
			String title = review.getAlias();
			// The photo screen receives the review alias as ARG_TITLE and the same URL that was
			// loaded as ARG_IMG_URL.
			Bundle args = BundleKt.bundleOf(new kotlin.Pair<>("ARG_TITLE", title), new kotlin.Pair<>("ARG_IMG_URL", productImgUrl));
			FragmentKt.findNavController(fragment).navigate(R.id.action_reviewFragment_to_productPhotoFragment, args);
		}
	}
}
