/*
 * Reacts to observed values for one of two screens, chosen by the constructor used: the entry
 * screen (kind 0) or the review list (kind 1). host and owner are kept as plain Objects and cast
 * back in onChanged according to kind, so each constructor's pairing must match those casts. On
 * the entry screen a true value starts the main activity with a fade, and a false one moves from
 * the splash to the tutorial. On the review list a products state updates the adapter through a
 * diff, then sets the options menu and the empty-state text.
 */
package ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.DiffUtil;

import com.google.android.material.textview.MaterialTextView;

import app.data.loader.ProductsState;

import app.filter.Review;

import java.util.List;

import ru.calmedor.valtalia.android.R;
import ru.calmedor.valtalia.android.ui.activity.EnterActivity;
import ru.calmedor.valtalia.android.ui.activity.MainActivity;
import ru.calmedor.valtalia.android.ui.review_list.ReviewListFragment;

import ui.adapters.ReviewAdapter;

import ui2.ItemDiffCallback;
import app.filter.Amount;

public final class ScreenObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object host;
    public final Object owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                EnterActivity activity = (EnterActivity) this.host;
                NavController navController = (NavController) this.owner;
                Boolean authorized = (Boolean) obj;
                if (authorized) {
                    // Started for a result with request code 0; the main activity's logout
                    // observer finishes it with RESULT_OK.
                    activity.startActivityForResult(new Intent(activity, MainActivity.class), 0);
                    activity.overridePendingTransition(R.anim.activity_enter_anim_fade_in,
                            R.anim.activity_exit_anim_fade_out);
                } else {
                    NavDestination currentDestination = navController.getCurrentDestination();
                    // Navigation happens only from the splash destination, so a false value that
                    // arrives while another destination is shown changes nothing.
                    if (currentDestination != null && currentDestination.getId() == R.id.splashFragment) {
                        navController.navigate(R.id.action_splashFragment_to_tutorialFragment);
                    }
                }
                return;
            }
            default: {
                ReviewAdapter adapter = (ReviewAdapter) this.host;
                ReviewListFragment fragment = (ReviewListFragment) this.owner;
                ProductsState state = (ProductsState) obj;
                // The image base URL is set and every row is redrawn before the diff, so rows
                // whose items stay the same still rebind with the new URL.
                adapter.setImageBaseUrl(state.getConfig().getImage_url());
                adapter.notifyDataSetChanged();
                List<Amount> reviews = state.getProducts();
                // The diff compares the adapter's old items with the new list, so it must run
                // before setItems replaces them; dispatching it afterwards reports the insertions,
                // removals and moves it found.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(adapter.getItems(), reviews, 0));
                adapter.setItems(reviews);
                result.dispatchUpdatesTo(adapter);
                boolean empty = reviews.isEmpty();
                SearchView searchView = fragment.searchView;
                boolean noQuery;
                CharSequence query;
                // A missing search view, or a null or empty query, counts as no query.
                if (searchView != null && (query = searchView.getQuery()) != null && query.length() != 0) {
                    noQuery = false;
                } else {
                    noQuery = true;
                }
                // The options menu is hidden only when there is neither a query nor any review.
                boolean menuVisible;
                if (noQuery && empty) {
                    menuVisible = false;
                } else {
                    menuVisible = true;
                }
                // The menu is rebuilt only when its visibility actually flips, not on every
                // emission.
                if (fragment.menuVisible != menuVisible) {
                    fragment.menuVisible = menuVisible;
                    fragment.requireActivity().invalidateOptionsMenu();
                }
                if (!empty) {
                    // INVISIBLE rather than GONE, so the empty view keeps its layout space while
                    // reviews are shown.
                    View root = fragment.getView();
                    ((MaterialTextView) (root != null ? root.findViewById(R.id.emptyView) : null))
                            .setVisibility(View.INVISIBLE);
                } else {
                    // With no query the text depends on the screen type: favorites and filtered
                    // screens each have their own text, and any other type gets none, leaving the
                    // empty view as it was. With a query, the empty-search text is used whatever
                    // the screen type.
                    Integer textId;
                    if (noQuery) {
                        switch (fragment.getScreenType()) {
                            case Favorites:
                                textId = R.string.no_added_favorites;
                                break;
                            case Filtered:
                                textId = R.string.no_filtered_reviews;
                                break;
                            default:
                                textId = null;
                                break;
                        }
                    } else {
                        textId = R.string.empty_search_result;
                    }
                    if (textId != null) {
                        String text = fragment.getString(textId);
                        View root = fragment.getView();
                        MaterialTextView emptyView =
                                (MaterialTextView) (root != null ? root.findViewById(R.id.emptyView) : null);
                        emptyView.setContentDescription(text);
                        emptyView.setText(text);
                        // The fade-in from alpha 0 runs only when the view was not already
                        // visible, so repeated empty results update the text without replaying the
                        // animation.
                        if (emptyView.getVisibility() != View.VISIBLE) {
                            emptyView.setAlpha(0.0F);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.animate().alpha(1.0F).start();
                        }
                    }
                }
                return;
            }
        }
    }

    public ScreenObserver(ReviewAdapter reviewAdapter, ReviewListFragment reviewListFragment) {
        this.kind = 1;
        this.host = reviewAdapter;
        this.owner = reviewListFragment;
    }

    public ScreenObserver(EnterActivity enterActivity, NavController navController) {
        this.kind = 0;
        this.host = enterActivity;
        this.owner = navController;
    }
}
