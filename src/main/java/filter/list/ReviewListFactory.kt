package filter.list

import ru.calmedor.valtalia.android.ui.review_list.ReviewListFragment

private class ReviewListFactory(private val params: ReviewListParams) : () -> ReviewListFragment {
    override fun invoke(): ReviewListFragment {
        // Builds a new fragment from the event fields on every call.
        return ReviewListFragment.newInstance(params.type, params.title, params.detail)
    }
}
