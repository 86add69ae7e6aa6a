package app.review.listeners;

import android.content.Context;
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

import kotlin.jvm.internal.Intrinsics;

/**
 * Наблюдатель за обновлениями данных.
 */
public final class ReviewObserver implements Observer {

	/**
	 * Variant 0 receives a Boolean favorite flag; any other value receives a DetailState and
	 * rebinds the whole review screen.
	 */
	public final int variant;

	public final ReviewFragment fragment;

	public ReviewObserver(ReviewFragment fragment, int variant) {
		this.variant = variant;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object newState) {
		int n = this.variant;
		if (n == 0) {
			ReviewFragment fragment = this.fragment;
			Boolean newState2 = (Boolean) newState;
			Intrinsics.checkNotNullParameter(fragment, "this$0");
			Intrinsics.checkNotNullExpressionValue(newState2, "it");
			int newRes = newState2 == true ? R.drawable.ic_favorite : R.drawable.ic_border_favorite_custom;
			// A favoriteIconRes of -1 means no icon has been chosen yet.
			int i = fragment.favoriteIconRes;
			// Анимация только при переключении в избранное, не при первой установке иконки
			if (!(i == -1 || newRes == i || !newState2)) {
				// The heart starts transparent at 10% scale and grows to full size at alpha 0.3
				// over 500 ms. FavoriteAnimRunnable variant 0 then fades and hides it.
				View viewById = fragment.getView();
				((ImageView) (viewById == null ? null : viewById.findViewById(R.id.favoriteAnimView))).setAlpha(0.0f);
				View viewById2 = fragment.getView();
				((ImageView) (viewById2 == null ? null : viewById2.findViewById(R.id.favoriteAnimView))).setScaleX(0.1f);
				View viewById3 = fragment.getView();
				((ImageView) (viewById3 == null ? null : viewById3.findViewById(R.id.favoriteAnimView))).setScaleY(0.1f);
				View viewById4 = fragment.getView();
				((ImageView) (viewById4 == null ? null : viewById4.findViewById(R.id.favoriteAnimView))).setVisibility(0);
				View viewById5 = fragment.getView();
				((ImageView) (viewById5 == null ? null : viewById5.findViewById(R.id.favoriteAnimView))).animate().scaleX(1.0f).scaleY(1.0f).alpha(0.3f).setDuration(500).withEndAction(new FavoriteAnimRunnable(fragment, 0));
			}
			// The resource is stored only after the comparison, so the next update compares
			// against this value.
			fragment.favoriteIconRes = newRes;
			// The options menu is rebuilt so it can pick up the new icon.
			FragmentUtilsKt.getMainActivity(fragment).invalidateOptionsMenu();
			return;
		}

		ReviewFragment fragment2 = this.fragment;
		DetailState newState3 = (DetailState) newState;
		Intrinsics.checkNotNullParameter(fragment2, "this$0");
		ReviewUI review = newState3.review;
		Config config = newState3.config;

		View viewById6 = fragment2.getView();
		((TextView) (viewById6 == null ? null : viewById6.findViewById(R.id.componentAliasView))).setText(review.getAlias());
		View viewById7 = fragment2.getView();
		((TextView) (viewById7 == null ? null : viewById7.findViewById(R.id.componentNameView))).setText(review.getName());
		View viewById8 = fragment2.getView();
		((TextView) (viewById8 == null ? null : viewById8.findViewById(R.id.recommendationView))).setText(review.getRecommendation());
		View viewById9 = fragment2.getView();
		((TextView) (viewById9 == null ? null : viewById9.findViewById(R.id.compositionView))).setText(review.getComposition());
		View viewById10 = fragment2.getView();
		((TextView) (viewById10 == null ? null : viewById10.findViewById(R.id.ratingView))).setText(fragment2.getString(R.string.review_rating, review.getRating()));
		View viewById11 = fragment2.getView();
		((TextView) (viewById11 == null ? null : viewById11.findViewById(R.id.byCompositionView))).setText(review.getByComposition());
		// Each feature row gets its own label resource and the matching feature string from the
		// review.
		String tmpStr = review.getFeatures().getAges();
		View viewById12 = fragment2.getView();
		View findViewById = viewById12 == null ? null : viewById12.findViewById(R.id.ageFeatureView);
		Intrinsics.checkNotNullExpressionValue(findViewById, "ageFeatureView");
		fragment2.bindFeature(R.string.feature_age, tmpStr, findViewById);
		tmpStr = review.getFeatures().getSkinTypes();
		View viewById13 = fragment2.getView();
		View findViewById2 = viewById13 == null ? null : viewById13.findViewById(R.id.skinTypeFeatureView);
		Intrinsics.checkNotNullExpressionValue(findViewById2, "skinTypeFeatureView");
		fragment2.bindFeature(R.string.feature_skin_type, tmpStr, findViewById2);
		tmpStr = review.getFeatures().getSkinConditions();
		View viewById14 = fragment2.getView();
		View findViewById3 = viewById14 == null ? null : viewById14.findViewById(R.id.skinConditionFeatureView);
		Intrinsics.checkNotNullExpressionValue(findViewById3, "skinConditionFeatureView");
		fragment2.bindFeature(R.string.feature_skin_condition, tmpStr, findViewById3);
		tmpStr = review.getFeatures().getLocalization();
		View viewById15 = fragment2.getView();
		View findViewById4 = viewById15 == null ? null : viewById15.findViewById(R.id.localizationFeatureView);
		Intrinsics.checkNotNullExpressionValue(findViewById4, "localizationFeatureView");
		fragment2.bindFeature(R.string.feature_localization, tmpStr, findViewById4);
		tmpStr = review.getFeatures().getNeeds();
		View viewById16 = fragment2.getView();
		View findViewById5 = viewById16 == null ? null : viewById16.findViewById(
				R.id.needFeatureView);

		Intrinsics.checkNotNullExpressionValue(findViewById5, "needFeatureView");
		fragment2.bindFeature(R.string.feature_needs, tmpStr, findViewById5);
		tmpStr = review.getFeatures().getPurpose();
		View viewById17 = fragment2.getView();
		View findViewById6 = viewById17 == null ? null : viewById17.findViewById(R.id.purposeFeatureView);
		Intrinsics.checkNotNullExpressionValue(findViewById6, "purposeFeatureView");
		fragment2.bindFeature(R.string.feature_purpose, tmpStr, findViewById6);
		View viewById18 = fragment2.getView();
		((ImageView) (viewById18 == null ? null : viewById18.findViewById(R.id.imageView))).setContentDescription(review.getName());

		// The image URL is image_url/uid/first image. For example, base, uid 42 and images [a.jpg]
		// give base/42/a.jpg.
		StringBuilder tmpStringBuilder = new StringBuilder();
		tmpStringBuilder.append(config.getImage_url());
		tmpStringBuilder.append('/');
		tmpStringBuilder.append(review.getUid());
		tmpStringBuilder.append('/');
		List list = review.getImages();

		java.lang.String tmpStringMain  = null;

		// With no images, the null String is appended as the text null, giving base/42/null.
		if (list.isEmpty()){
			tmpStringBuilder.append(tmpStringMain);
		} else {
			tmpStringBuilder.append(list.get(0));
		}

		String productImgUrl = tmpStringBuilder.toString();

		View viewById19 = fragment2.getView();
		Context context = ((ImageView) (viewById19 == null ? null : viewById19.findViewById(
				R.id.imageView))).getContext();
		RequestBuilder<Drawable> request = Glide.with(context).load(productImgUrl);
		int defaultImageRes = R.drawable.ic_baseline_image_24;

		// The L flag is set on the scaled request before it is cast to RequestBuilder, and
		// defaultImageRes is passed in the last call of the chain.
		RequestBuilder<Drawable> scaledRequest = request.fitCenter();
		RequestBuilder<Drawable> imageRequest = scaledRequest.transition(DrawableTransitionOptions.withCrossFade()).
				addListener(new ImageRequestListener()).error(defaultImageRes);

		View viewById20 = fragment2.getView();
		// The target returned by into is kept so that the click listener can check its request
		// before opening the photo.
		Target glideTarget = imageRequest.into((ImageView) (viewById20 == null ? null : viewById20.findViewById(R.id.imageView)));
		View viewById21 = fragment2.getView();
		ImageView findViewById7 = (ImageView) (viewById21 == null ? null : viewById21.findViewById(R.id.imageView));
		ProductPhotoClickListener tmpProductPhotoClickListener = null;
		// A new listener is set on every update and replaces the previous one, so clicks always
		// use the latest review and URL.
		tmpProductPhotoClickListener=new ProductPhotoClickListener(glideTarget, review, productImgUrl,
				fragment2);
		findViewById7.setOnClickListener(tmpProductPhotoClickListener);
	}
}
