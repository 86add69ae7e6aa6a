package app.filter2;

import android.view.View;
import android.widget.TextView;

import ru.calmedor.valtalia.android.R;
import ru.calmedor.valtalia.android.ui.discrete_filter.DiscreteFilterFragment;

/**
 * Runs on the fragment's behalf to show or hide its reset view. One class covers both directions,
 * chosen by the action value.
 */
public final class ResetViewVisibility implements Runnable {
    // 0 shows the reset view, any other value hides it
    public final int action;
    public final DiscreteFilterFragment fragment;

    public ResetViewVisibility(DiscreteFilterFragment discreteFilterFragment, int i) {
        this.action = i;
        this.fragment = discreteFilterFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                // getView() is null before the view exists or after it is destroyed. A late run
                // then does nothing instead of crashing.
                View view = this.fragment.getView();
                TextView textView = (TextView) (view != null ? view.findViewById(R.id.resetView) : null);
                if (textView != null) {
                    // 0 is View.VISIBLE.
                    textView.setVisibility(0);
                    return;
                }
                return;
            default:
                View view2 = this.fragment.getView();
                TextView textView2 = (TextView) (view2 != null ? view2.findViewById(R.id.resetView) : null);
                if (textView2 != null) {
                    // 4 is View.INVISIBLE, so the view keeps its layout space while hidden.
                    textView2.setVisibility(4);
                    return;
                }
                return;
        }
    }
}
