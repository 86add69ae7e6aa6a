/*
 * Holder initializer for review rows: the view lookups run once for each holder, and the bind
 * block refreshes every view for the item currently bound. Rating, its icon and the favorite heart
 * show only for free items, a badge marks recent dates, and Glide loads the icon with a
 * cross-fade.
 */
package app.component.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.component.ComponentMarker
import app.filter.ReviewItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import ru.calmedor.valtalia.android.R

class ReviewDelegateInitializer(
    private val onItemClick: (ComponentMarker) -> Unit,
) : (AdapterDelegateViewHolder<ReviewItem>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewHolder<ReviewItem>) {

        val aliasView = holder.findViewById<TextView>(R.id.reviewAliasView)

        val nameView = holder.findViewById<TextView>(R.id.reviewNameView)

        val brandView = holder.findViewById<TextView>(R.id.reviewBrandView)

        val ratingView = holder.findViewById<TextView>(R.id.reviewRatingView)
        val ratingIconView = holder.findViewById<ImageView>(R.id.reviewRatingIconView)
        val favoriteView = holder.findViewById<ImageView>(R.id.reviewFavoriteView)

        val newBadgeView = holder.findViewById<TextView>(R.id.newBadgeView)

        val imageView = holder.findViewById<ImageView>(R.id.reviewImageView)

        holder.bind {

            // The listener reads holder.item only when clicked, so a click reports whichever item
            // is bound at that moment.
            holder.itemView.setOnClickListener { onItemClick(holder.item) }

            aliasView.text = holder.item.alias

            nameView.text = holder.item.name

            brandView.text = holder.item.country

            // INVISIBLE rather than GONE keeps the hidden views' space, so the row layout does not
            // shift between free and other items.
            if (holder.item.free) {
                ratingView.text = holder.item.rating
                ratingView.visibility = View.VISIBLE
                ratingIconView.visibility = View.VISIBLE
                favoriteView.visibility = View.VISIBLE
                val heartResId = if (holder.item.isFavorite) {
                    R.drawable.ic_heart
                } else {
                    R.drawable.ic_heart_transparent
                }
                favoriteView.setImageResource(heartResId)
            } else {
                ratingView.visibility = View.INVISIBLE
                ratingIconView.visibility = View.INVISIBLE
                favoriteView.visibility = View.INVISIBLE
            }

            // date and currentSeconds are both in seconds, and a date of 0 or less never shows the
            // badge. Example: a date of 1,000,000 with now at 2,000,000 gives 2,209,600, which is
            // greater than 2,000,000, so the badge shows.
            val dateSeconds = holder.item.date
            val currentSeconds = System.currentTimeMillis() / 1000
            // the badge stays visible for 14 days (in seconds) after the date
            newBadgeView.visibility =
                if (dateSeconds > 0L && (dateSeconds + 1209600L) > currentSeconds) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

            // The item name doubles as the image's accessibility description.
            imageView.contentDescription = holder.item.name

            // A new into call on the same view replaces that view's earlier request, so recycled
            // rows don't keep stale images; a failed load shows ic_baseline_image_24.
            Glide.with(imageView.context)
                .load(holder.item.icon)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.ic_baseline_image_24)
                .into(imageView)
        }
    }
}
