/*
 * Reacts to review screen updates in one of two ways, chosen by variant. Variant 0 takes a Boolean
 * favorite flag, picks the icon resource, plays a grow-and-fade animation when the icon switches
 * to favorite, stores the resource on the fragment and rebuilds the options menu. Any other
 * variant takes a DetailState, fills the text and feature views, builds the product image URL,
 * loads it with Glide and attaches a click listener for the photo screen.
 */
package app.review.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import image.ImageRequestListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.data.loader.DetailState;

import app.filter.ReviewUI;
import app.filter.Config;

import java.util.List;


import ru.calmedor.valtalia.android.R;
import ru.calmedor.valtalia.android.ui.review.ReviewFragment;

import ui2.FragmentUtilsKt;


/**
 * Наблюдатель за обновлениями данных.
 */
public final class ReviewObserver implements Observer {

	public final int variant;

	public final ReviewFragment fragment;

	public ReviewObserver(ReviewFragment fragment, int variant) {
		this.variant = variant;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object newState) {
		if (this.variant == 0) {
			boolean isFavorite = (Boolean) newState;
			int newRes = isFavorite ? R.drawable.ic_favorite : R.drawable.ic_border_favorite_custom;
			// favoriteIconRes is -1 until the first update. For example, if the stored icon is the
			// border icon and the flag is true, the new icon differs, so the animation runs; a
			// false flag never animates.
			int currentRes = fragment.favoriteIconRes;
			// Анимация только при переключении в избранное, не при первой установке иконки
			if (!(currentRes == -1 || newRes == currentRes || !isFavorite)) {
				ImageView favoriteAnimView = fragment.getView().findViewById(R.id.favoriteAnimView);
				// The icon starts at 10% scale and fully transparent, then grows to full size and
				// 30% opacity over 500 ms before the fade-out step runs.
				favoriteAnimView.setAlpha(0.0f);
				favoriteAnimView.setScaleX(0.1f);
				favoriteAnimView.setScaleY(0.1f);
				favoriteAnimView.setVisibility(View.VISIBLE);
				favoriteAnimView.animate().scaleX(1.0f).scaleY(1.0f).alpha(0.3f).setDuration(500).withEndAction(new FavoriteAnimRunnable(fragment, 0));
			}
			// The icon is stored only after the comparison, so the next update compares against
			// this value.
			fragment.favoriteIconRes = newRes;
			FragmentUtilsKt.getMainActivity(fragment).invalidateOptionsMenu();
			// The return keeps variant 0 away from the DetailState cast below.
			return;
		}

		DetailState state = (DetailState) newState;
		ReviewUI review = state.review;
		Config config = state.config;

		View root = fragment.getView();
		((TextView) root.findViewById(R.id.componentAliasView)).setText(review.getAlias());
		((TextView) root.findViewById(R.id.componentNameView)).setText(review.getName());
		((TextView) root.findViewById(R.id.recommendationView)).setText(review.getRecommendation());
		((TextView) root.findViewById(R.id.compositionView)).setText(review.getComposition());
		((TextView) root.findViewById(R.id.ratingView)).setText(fragment.getString(R.string.review_rating, review.getRating()));
		((TextView) root.findViewById(R.id.byCompositionView)).setText(review.getByComposition());
		// Each feature row gets its label resource, its values and its target view; the fragment's
		// bindFeature does the binding.
		fragment.bindFeature(R.string.feature_age, review.getFeatures().getAges(), root.findViewById(R.id.ageFeatureView));
		fragment.bindFeature(R.string.feature_skin_type, review.getFeatures().getSkinTypes(), root.findViewById(R.id.skinTypeFeatureView));
		fragment.bindFeature(R.string.feature_skin_condition, review.getFeatures().getSkinConditions(), root.findViewById(R.id.skinConditionFeatureView));
		fragment.bindFeature(R.string.feature_localization, review.getFeatures().getLocalization(), root.findViewById(R.id.localizationFeatureView));
		fragment.bindFeature(R.string.feature_needs, review.getFeatures().getNeeds(), root.findViewById(R.id.needFeatureView));
		fragment.bindFeature(R.string.feature_purpose, review.getFeatures().getPurpose(), root.findViewById(R.id.purposeFeatureView));
		ImageView imageView = root.findViewById(R.id.imageView);
		imageView.setContentDescription(review.getName());

		// The URL has the form image_url/uid/firstImage; for example, base cdn, uid 42 and image
		// a.jpg give cdn/42/a.jpg.
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(config.getImage_url());
		urlBuilder.append('/');
		urlBuilder.append(review.getUid());
		urlBuilder.append('/');
		List<String> images = review.getImages();

		if (images.isEmpty()) {
			urlBuilder.append((String) null);
		} else {
			// Only the first image in the list is used.
			urlBuilder.append(images.get(0));
		}

		String productImgUrl = urlBuilder.toString();

		RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(productImgUrl);
		int defaultImageRes = R.drawable.ic_baseline_image_24;

		// The image is scaled to fit and cross-faded in; defaultImageRes is passed in the last
		// call of the chain.
		RequestBuilder<Drawable> imageRequest = request.fitCenter().transition(DrawableTransitionOptions.withCrossFade()).
				addListener(new ImageRequestListener()).error(defaultImageRes);

		// into returns the Target holding this request; the click listener navigates only when
		// that request is absent or complete.
		Target glideTarget = imageRequest.into(imageView);
		// The listener is replaced on every state update, so it carries the latest review and URL.
		imageView.setOnClickListener(new ProductPhotoClickListener(glideTarget, review, productImgUrl, fragment));
	}
}
