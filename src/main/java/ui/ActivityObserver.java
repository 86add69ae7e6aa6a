/*
 * Reacts to observed values for one main activity, with the reaction picked by a kind number fixed
 * at construction. Kind 0 takes a Boolean and, when true, finishes the activity with RESULT_OK.
 * Kind 1 takes a Boolean and shows or hides the progress overlay and the progress bar together.
 * Every other kind ignores the value and opens the error dialog with the network error text.
 */
package ui;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;

import ru.calmedor.valtalia.android.R;
import ru.calmedor.valtalia.android.ui.activity.MainActivity;
import ru.calmedor.valtalia.android.ui.dialog.ErrorDialog;

public final class ActivityObserver implements androidx.lifecycle.Observer {
    public final MainActivity activity;
    public final int kind;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                // Unboxing means a posted null value throws a NullPointerException here, and the
                // same holds for kind 1.
                Boolean logout = (Boolean) obj;
                if (logout) {
                    this.activity.setResult(Activity.RESULT_OK);
                    this.activity.finish();
                }
                return;
            }
            case 1: {
                Boolean loading = (Boolean) obj;
                int visibility;
                if (loading) {
                    // VISIBLE while loading, otherwise GONE, so the hidden overlay and bar take no
                    // layout space.
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                ConstraintLayout overlayView = this.activity.findViewById(R.id.progressOverlayView);
                overlayView.setVisibility(visibility);
                ProgressBar progressBar = this.activity.findViewById(R.id.progressBarView);
                progressBar.setVisibility(visibility);
                return;
            }
            default: {
                NavController controller = ActivityKt.findNavController(this.activity, R.id.main_nav_host_fragment);
                // The observed value is not read in this branch, so the dialog's message is always
                // the network error string.
                String message = this.activity.getString(R.string.error_network_error);
                controller.navigate(R.id.action_navigation_home_to_errorDialog, ErrorDialog.Companion.newInstance(message));
                return;
            }
        }
    }

    public ActivityObserver(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }
}
