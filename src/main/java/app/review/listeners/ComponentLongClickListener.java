package app.review.listeners;

import android.view.View;
import android.widget.TextView;

import ru.calmedor.valtalia.android.R;
import ru.calmedor.valtalia.android.ui.review.ReviewFragment;

import kotlin.jvm.internal.Intrinsics;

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
			ReviewFragment fragment = this.fragment;
			Intrinsics.checkNotNullParameter(fragment, "this$0");
			View viewById = fragment.getView();
			View findViewById = viewById != null ? viewById.findViewById(R.id.componentAliasView) : null;
			Intrinsics.checkNotNullExpressionValue(findViewById, "componentAliasView");
			fragment.showContextMenu((TextView) findViewById);
			// Returning true consumes the long press, so no ordinary click is delivered
			// afterwards.
			return true;
		} else {
			ReviewFragment fragment2 = this.fragment;
			Intrinsics.checkNotNullParameter(fragment2, "this$0");
			View viewById2 = fragment2.getView();
			View findViewById2 = viewById2 != null ? viewById2.findViewById(R.id.componentNameView) : null;
			Intrinsics.checkNotNullExpressionValue(findViewById2, "componentNameView");
			fragment2.showContextMenu((TextView) findViewById2);
			return true;
		}
	}
}
