package app.review.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.FragmentKt;

import b0.i_2;

import app.filter.ReviewUI;

import java.util.Objects;

import ru.calmedor.valtalia.android.R;
import ru.calmedor.valtalia.android.ui.review.ProductPhotoFragment;
import ru.calmedor.valtalia.android.ui.review.ReviewFragment;

import v6.j_2;

/**
 * Слушатель нажатия на фото продукта: открывает экран с фото.
 */
public final class ProductPhotoClickListener implements View.OnClickListener {

	public final i_2 glideTarget;

	public final ReviewUI review;

	public final String productImgUrl;

	public final ReviewFragment fragment;

	/**
	 * The target, review and URL are the ones bound by ReviewObserver for the current review, so a
	 * click opens the image that was loaded.
	 */
	public ProductPhotoClickListener(i_2 glideTarget, ReviewUI review, String productImgUrl,
									 ReviewFragment fragment) {
		this.glideTarget = glideTarget;
		this.review = review;
		this.productImgUrl = productImgUrl;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		ReviewFragment.Companion companion = ReviewFragment.companion;
		i_2 glideTarget = this.glideTarget;
		ReviewUI review = this.review;
		String productImgUrl = this.productImgUrl;
		ReviewFragment fragment = this.fragment;
		j_2.e(glideTarget, "$glideTarget");
		j_2.e(review, "$review");
		j_2.e(productImgUrl, "$productImgUrl");
		j_2.e(fragment, "this$0");
		// Navigation happens only when the target holds no request or its request reports k();
		// otherwise the click is ignored.
		a0.c_2 playDivider = glideTarget.h();
		if (playDivider == null || playDivider.k()) {
			ProductPhotoFragment.Companion photoCompanion = ProductPhotoFragment.Companion;
			String title = review.getAlias();
			Objects.requireNonNull(photoCompanion);
			j_2.e(title, "title");
			j_2.e(productImgUrl, "imgUrl");
			// The photo screen receives the review alias as ARG_TITLE and the same URL that was
			// loaded as ARG_IMG_URL.
			Bundle args = BundleKt.bundleOf(new k6.e_2<>("ARG_TITLE", title), new k6.e_2<>("ARG_IMG_URL", productImgUrl));
			FragmentKt.findNavController(fragment).navigate(R.id.action_reviewFragment_to_productPhotoFragment, args);
		}
	}
}
