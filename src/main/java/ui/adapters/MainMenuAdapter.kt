/*
 * Renders main menu entries as cards with a title and an image that Glide loads, and reports taps
 * by list position through onPositionClick. The list and the callback are plain properties set
 * from outside. While the callback is null, taps do nothing, and replacing menuItems needs a
 * separate notify call before any rows change.
 */
package ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import mainmenu.MainMenuItem
import ru.calmedor.valtalia.android.R

internal class MainMenuAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var menuItems: List<MainMenuItem> = emptyList()

    var onPositionClick: ((position: Int) -> Unit)? = null

    override fun getItemCount(): Int = menuItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MainMenuViewHolder
        val item = menuItems[position]

        holder.titleView.setText(item.title)

        // Glide loads the resource asynchronously and fades it in, and a new load into the same
        // ImageView replaces any load still pending for a recycled card.
        Glide.with(holder.imageView.context)
            .load(item.imageResId)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.imageView)

        holder.cardView.setOnClickListener {
            // The position is read at tap time, so it follows moves made after binding; it is
            // RecyclerView.NO_POSITION (-1) once the row has been removed.
            onPositionClick?.invoke(holder.adapterPosition)
        }

        holder.cardView.setOnTouchListener(TouchFeedback.listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.main_menu_item, parent, false)
        return MainMenuViewHolder(rootView)
    }

    internal inner class MainMenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardView: CardView = view.findViewById(R.id.mainMenuContainerView)
        val titleView: TextView = view.findViewById(R.id.mainMenuTitleView)
        val imageView: ImageView = view.findViewById(R.id.mainMenuImageView)
    }

}
