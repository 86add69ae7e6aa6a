/*
 * Handles long presses on review components by opening the fragment's context menu, anchored to
 * one of two text views chosen by variant.
 */
package app.review.listeners;

import android.view.View;

import ru.calmedor.valtalia.android.R;
import ru.calmedor.valtalia.android.ui.review.ReviewFragment;


/**
 * Слушатель долгих нажатий
 */
public final class ComponentLongClickListener implements View.OnLongClickListener {

	public final int variant;

	public final ReviewFragment fragment;

	public ComponentLongClickListener(ReviewFragment fragment, int variant) {
		this.variant = variant;
		this.fragment = fragment;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Variant 0 anchors the menu to the alias view, and any other value anchors it to the name
		// view; both branches return true, so the long press is consumed.
		if (this.variant == 0) {
			fragment.showContextMenu(fragment.getView().findViewById(R.id.componentAliasView));
			return true;
		} else {
			fragment.showContextMenu(fragment.getView().findViewById(R.id.componentNameView));
			return true;
		}
	}
}
