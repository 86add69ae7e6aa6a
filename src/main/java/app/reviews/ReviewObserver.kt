/*
 * Turns review list events into navigation away from the list.
 */
package app.reviews

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.filter.ReviewItem
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.ui.review_list.ReviewListFragment

/**
 * Kind 0 opens the tapped free review; kind 1, a tap on a locked row or banner, opens the
 * subscription screen.
 */
class ReviewObserver(private val fragment: ReviewListFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val navController = fragment.findNavController()
        // Navigation only happens while the list is the current destination. An event arriving
        // after the screen has already moved on is dropped rather than firing an action the new
        // destination lacks.
        if (navController.currentDestination?.id != R.id.reviewListFragment) return
        if (kind == 0) {
            // A value that is not a ReviewItem is ignored.
            val review = value as? ReviewItem ?: return
            navController.navigate(
                R.id.action_reviewListFragment_to_reviewFragment,
                // The keys ReviewFragment.createArguments writes.
                bundleOf("title_key" to review.alias, "uid_key" to review.uid, "is_favorite_key" to review.isFavorite)
            )
        } else if (value == true) {
            navController.navigate(R.id.action_reviewListFragment_to_subscriptionFragment)
        }
    }
}
