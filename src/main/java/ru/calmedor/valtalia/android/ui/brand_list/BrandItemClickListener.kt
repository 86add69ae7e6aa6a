/*
 * Turns a tap at a list position into a request, posted to the brand view model, to open reviews
 * filtered by that brand's name.
 */
package ru.calmedor.valtalia.android.ui.brand_list

import app.filter.ReviewListType
import app.filter.ReviewListFilter
import app.brand.BrandListViewState
import app.brand.OpenReviewList

class BrandItemClickListener(private val fragment: BrandListFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val viewModel = fragment.viewModel
        // getOrNull turns a position outside the current items into null, so a tap that arrives
        // after the list has shrunk posts no event.
        val result = (viewModel.state as BrandListViewState).items.getOrNull(position)
        result?.let {
            viewModel.postEvent(
                OpenReviewList(
                    type = ReviewListType.Brand,
                    title = it.name,
                    filter = ReviewListFilter(it.name),
                )
            )
        }
    }
}
