/*
 * Defines the brand list screen's state, its events and its rows. BrandViewModel starts with an
 * empty list and logs the screen once when it is built. After that, each brand list the product
 * source emits replaces the whole state. BrandAdapter shows that list and diffs old and new brands
 * by name, so a re-emitted list rebinds only the rows that changed. A click is reported as the
 * row's position, and the caller looks the brand up from it.
 */
package app.brand

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.loader.ProductSource
import app.filter.Brand
import app.filter.ReviewListFilter
import app.filter.ReviewListType
import app.mvi.StateViewModel
import app.mvi.ViewEvent
import app.mvi.ViewState
import ru.calmedor.valtalia.android.R
import ui.adapters.TouchFeedback

/** The brands the list shows, in the chosen order. */
data class BrandListViewState(val items: List<Brand>) : ViewState

/** Open the reviews of a brand. */
class OpenReviewList(val type: ReviewListType, val title: String, val filter: ReviewListFilter?) : ViewEvent

/** Open the sorting dialog. */
object SortCommand : ViewEvent

/** The arguments of the review list that a brand opens. */
class ReviewListDirections(private val args: Bundle) : () -> Bundle {
    /**
     * Every call returns the same Bundle that was passed in; nothing is copied.
     */
    override fun invoke() = args
}

/** The brand list: every brand of the loaded reviews, sorted as the preferences say. */
class BrandViewModel(productSource: ProductSource, analyticsManager: AnalyticsManager) :
    StateViewModel<BrandListViewState>(BrandListViewState(emptyList())) {
    init {
        analyticsManager.logEvent(AnalyticsScreen.BRAND_LIST_SCREEN)
        // Each emission is a complete list, so the new state replaces the old one instead of
        // merging with it.
        productSource.getBrands().subscribe { setState(BrandListViewState(it)) }.addDisposable()
    }
}

/** Rows of the brand list: the brand and how many reviews it has. */
class BrandAdapter(private val onClick: (Int) -> Unit) : ListAdapter<Brand, BrandAdapter.BrandViewHolder>(BrandDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BrandViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.brand_item, parent, false))

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val brand = getItem(position)
        holder.nameView.text = brand.name
        holder.amountView.text = brand.reviewAmount.toString()
        // The position is read when the row is clicked, not when it is bound, so a row that moved
        // after binding still reports its current index.
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
        holder.itemView.setOnTouchListener(TouchFeedback.listener)
    }

    class BrandViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.brandNameView)
        val amountView: TextView = view.findViewById(R.id.brandAmountView)
    }

    private object BrandDiff : DiffUtil.ItemCallback<Brand>() {
        /**
         * The name is a brand's identity here; a changed review count under the same name is
         * caught by areContentsTheSame, and that row is rebound in place.
         */
        override fun areItemsTheSame(oldItem: Brand, newItem: Brand) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: Brand, newItem: Brand) = oldItem == newItem
    }
}
