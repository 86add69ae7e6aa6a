package ru.calmedor.valtalia.android.ui.brand_list

import app.brand.BrandListViewState
import app.brand.OpenReviewList
import app.filter.ReviewFilter2 as ReviewFilter
import app.filter.ReviewFilter3 as ScreenType

class BrandItemClickListener(private val fragment: BrandListFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val viewModel = fragment.viewModel
        // Throws if the state is not a BrandListViewState. A stale or out-of-range position, such
        // as -1, gives null and the click does nothing.
        val result = (viewModel.state as BrandListViewState).items.getOrNull(position)
        result?.let {
            viewModel.postEvent(
                OpenReviewList(
                    type = ScreenType.Brand,
                    title = it.name,
                    filter = ReviewFilter(it.name),
                )
            )
        }
    }
}
