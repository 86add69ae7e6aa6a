/*
 * Displays a mixed list of Amount entries: ReviewItem entries become review cards, while
 * ScaledAmount and FixedAmount counts become one-line notice rows. getItemViewType maps each
 * entry's class to a number, and onCreateViewHolder inflates the layout for that number.
 * onBindViewHolder then checks the class again, so both mappings must stay in step or the holder
 * casts fail. Every row reports taps by adapter position through onPositionClick. The entries, the
 * image base and the callback are all set from outside, and setting them does not refresh any
 * rows.
 */
package ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.filter.Amount
import app.filter.Config
import app.filter.FixedAmount
import app.filter.ReviewItem
import app.filter.ScaledAmount
import ru.calmedor.valtalia.android.R

internal class ReviewAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Amount> = emptyList()

    /**
     * Starts from the default configuration's image address; a new value affects only rows bound
     * afterwards, because the address is read during binding.
     */
    var imageBaseUrl: String = Config.defaultConfig().image_url

    var onPositionClick: ((position: Int) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    // 1: paid search results, 2: paid favorites, 0: review
    override fun getItemViewType(position: Int): Int {
        // Any entry that is neither ScaledAmount nor FixedAmount, ReviewItem included, gets type 0
        // and the review layout.
        return when (items[position]) {
            is ScaledAmount -> 1
            is FixedAmount -> 2
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Each branch casts the holder to the class that onCreateViewHolder made for the type
        // getItemViewType returned for this same entry.
        if (item is ReviewItem) {
            holder as ReviewViewHolder

            holder.aliasView.text = item.alias
            holder.nameView.text = item.name
            holder.brandView.text = item.country

            // Both branches set every one of these views because holders are recycled. Otherwise a
            // row reused from a locked entry would keep its overlay and lock, and one reused from
            // a free entry would keep its rating and heart.
            if (item.free) {
                holder.ratingView.text = item.rating
                holder.ratingView.visibility = View.VISIBLE
                holder.ratingIconView.visibility = View.VISIBLE
                holder.favoriteView.visibility = View.VISIBLE
                val favoriteIcon = if (item.isFavorite) {
                    R.drawable.ic_heart
                } else {
                    R.drawable.ic_heart_transparent
                }
                holder.favoriteView.setImageResource(favoriteIcon)
                holder.overlayView.visibility = View.INVISIBLE
                holder.lockImageView.visibility = View.INVISIBLE
            } else {
                holder.ratingView.visibility = View.INVISIBLE
                holder.ratingIconView.visibility = View.INVISIBLE
                holder.favoriteView.visibility = View.INVISIBLE
                holder.overlayView.visibility = View.VISIBLE
                holder.lockImageView.visibility = View.VISIBLE
            }

            val recentUpdatePeriodSeconds = 60 * 60 * 24 * 14 // 2 weeks
            // item.date is compared in seconds with the clock, and the period is 1,209,600
            // seconds. An entry dated ten days ago shows the badge, while one dated fifteen days
            // ago, or with a date of 0 or below, does not.
            val hasRecentUpdate = item.date > 0 &&
                    item.date + recentUpdatePeriodSeconds > System.currentTimeMillis() / 1000
            holder.newBadgeView.visibility = if (hasRecentUpdate) View.VISIBLE else View.INVISIBLE

            holder.imageView.contentDescription = item.name

            // Builds the icon address from the base, the entry's uid and icon.jpg. The placeholder
            // shows while the image loads, and a new load into the same view replaces any load
            // still pending for the recycled row.
            Glide.with(holder.imageView.context)
                .load("$imageBaseUrl/${item.uid}/icon.jpg")
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.ic_baseline_image_24)
                .into(holder.imageView)

            holder.itemView.setOnClickListener {
                // The position is read at tap time, so it follows moves made since binding; it is
                // RecyclerView.NO_POSITION (-1) once the row is removed.
                onPositionClick?.invoke(holder.adapterPosition)
            }
            holder.itemView.setOnTouchListener(TouchFeedback.listener)
        } else if (item is ScaledAmount) {
            holder as PaidSearchViewHolder

            // getQuantityString picks the plural form by item.amount and also formats that number
            // into it, so amounts of 1 and 5 get differently worded phrases. The phrase then fills
            // has_paid_search_results.
            val amount =
                context.resources.getQuantityString(
                    R.plurals.amount_of_suitable_products,
                    item.amount,
                    item.amount
                )
            val title = context.resources.getString(R.string.has_paid_search_results, amount)

            holder.titleView.text = title

            holder.itemView.setOnClickListener {
                onPositionClick?.invoke(holder.adapterPosition)
            }
            holder.itemView.setOnTouchListener(TouchFeedback.listener)
        } else if (item is FixedAmount) {
            holder as PaidFavoritesViewHolder

            // Uses the same two-step wording as the search branch, but with the plain products
            // plural and the paid favorites sentence.
            val amount =
                context.resources.getQuantityString(
                    R.plurals.amount_of_products,
                    item.amount,
                    item.amount
                )
            val title = context.resources.getString(R.string.has_paid_favorites, amount)

            holder.titleView.text = title

            holder.itemView.setOnClickListener {
                onPositionClick?.invoke(holder.adapterPosition)
            }
            holder.itemView.setOnTouchListener(TouchFeedback.listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            1 -> {
                val rootView = inflater.inflate(R.layout.paid_search_result_item, parent, false)
                PaidSearchViewHolder(rootView)
            }
            2 -> {
                val rootView = inflater.inflate(R.layout.paid_favorites_item, parent, false)
                PaidFavoritesViewHolder(rootView)
            }
            else -> {
                val rootView = inflater.inflate(R.layout.review_item, parent, false)
                ReviewViewHolder(rootView)
            }
        }
    }

    internal inner class ReviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val aliasView: TextView = view.findViewById(R.id.reviewAliasView)
        val nameView: TextView = view.findViewById(R.id.reviewNameView)
        val brandView: TextView = view.findViewById(R.id.reviewBrandView)
        val ratingView: TextView = view.findViewById(R.id.reviewRatingView)
        val imageView: ImageView = view.findViewById(R.id.reviewImageView)
        val favoriteView: ImageView = view.findViewById(R.id.reviewFavoriteView)
        val overlayView: View = view.findViewById(R.id.reviewOverlayView)
        val lockImageView: ImageView = view.findViewById(R.id.reviewLockImageView)
        val ratingIconView: ImageView = view.findViewById(R.id.reviewRatingIconView)
        val newBadgeView: TextView = view.findViewById(R.id.newBadgeView)
    }

    internal inner class PaidSearchViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val titleView: TextView = rootView.findViewById(R.id.titleView)
    }

    internal inner class PaidFavoritesViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val titleView: TextView = rootView.findViewById(R.id.titleView)
    }

}
