package app.review.listeners;

import android.view.View;
import android.widget.TextView;

import ru.calmedor.valtalia.android.R;
import ru.calmedor.valtalia.android.ui.review.ReviewFragment;

import v6.j_2;

/**
 * Слушатель долгих нажатий
 */
public final class ComponentLongClickListener implements View.OnLongClickListener {

	public final int variant;

	public final ReviewFragment fragment;

	/**
	 * Variant 0 opens the context menu on the alias view; any other value opens it on the name
	 * view.
	 */
	public ComponentLongClickListener(ReviewFragment fragment, int variant) {
		this.variant = variant;
		this.fragment = fragment;
	}

	@Override
	public final boolean onLongClick(View v) {
		int n = this.variant;
		if (n == 0) {
			ReviewFragment.Companion companion = ReviewFragment.companion;
			ReviewFragment fragment = this.fragment;
			j_2.e(fragment, "this$0");
			View viewById = fragment.getView();
			View findViewById = viewById != null ? viewById.findViewById(R.id.componentAliasView) : null;
			j_2.d(findViewById, "componentAliasView");
			fragment.showContextMenu((TextView) findViewById);
			// Returning true consumes the long press, so no ordinary click is delivered
			// afterwards.
			return true;
		} else {
			ReviewFragment.Companion companion2 = ReviewFragment.companion;
			ReviewFragment fragment2 = this.fragment;
			j_2.e(fragment2, "this$0");
			View viewById2 = fragment2.getView();
			View findViewById2 = viewById2 != null ? viewById2.findViewById(R.id.componentNameView) : null;
			j_2.d(findViewById2, "componentNameView");
			fragment2.showContextMenu((TextView) findViewById2);
			return true;
		}
	}
}
