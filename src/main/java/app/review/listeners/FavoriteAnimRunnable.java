/*
 * Runs one of two steps of the favorite icon animation, chosen by variant. Variant 0 fades the
 * icon out and chains a variant 1 instance as its end action; any other variant hides the icon.
 * Each step looks up the view again and does nothing if the fragment has no view or the icon is
 * missing.
 */
package app.review.listeners;

import android.view.View;
import android.widget.ImageView;

import ru.calmedor.valtalia.android.R;
import ru.calmedor.valtalia.android.ui.review.ReviewFragment;


/**
 * Шаги анимации иконки избранного: затухание, затем скрытие.
 */
public final class FavoriteAnimRunnable implements Runnable {

	public final int variant;

	public final ReviewFragment fragment;

	public FavoriteAnimRunnable(ReviewFragment fragment, int variant) {
		this.variant = variant;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (this.variant == 0) {
			View v = fragment.getView();
			ImageView favoriteAnimView = (ImageView) (v == null ? null : v.findViewById(R.id.favoriteAnimView));
			if (favoriteAnimView == null) {
				return;
			}

			// The hide step is queued as the end action, so the icon stays visible until its alpha
			// reaches 0 after 200 ms.
			favoriteAnimView.animate().alpha(0.0f).setDuration(200).withEndAction(new FavoriteAnimRunnable(fragment, 1));
		} else {
			View v = fragment.getView();
			ImageView favoriteAnimView = (ImageView) (v == null ? null : v.findViewById(R.id.favoriteAnimView));
			if (favoriteAnimView == null) {
				return;
			}

			// INVISIBLE keeps the view's layout space, unlike GONE.
			favoriteAnimView.setVisibility(View.INVISIBLE);
		}
	}
}
