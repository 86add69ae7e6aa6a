/*
 * Shows or hides the fragment's reset text view when run, so the change can be posted as a
 * Runnable with the choice fixed in advance.
 */
package app.filter2;

import android.view.View;
import android.widget.TextView;

import ru.calmedor.valtalia.android.R;
import ru.calmedor.valtalia.android.ui.discrete_filter.DiscreteFilterFragment;

public final class ResetViewVisibility implements Runnable {
    // 0 shows the reset view, any other value hides it
    public final int action;
    public final DiscreteFilterFragment fragment;

    public ResetViewVisibility(DiscreteFilterFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // getView is null before the fragment's view exists or after it is gone; then textView
        // stays null and run changes nothing.
        View view = this.fragment.getView();
        TextView textView = (TextView) (view != null ? view.findViewById(R.id.resetView) : null);
        // Because action is final, one instance applies the same choice every time it runs.
        switch (this.action) {
            case 0:
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                if (textView != null) {
                    // INVISIBLE, so the view keeps its layout space while hidden.
                    textView.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
        }
    }
}
