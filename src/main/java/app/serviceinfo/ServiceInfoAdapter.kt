/*
 * Shows a list of service items as title and subtitle rows. Each row is inflated from one layout,
 * and its two text views are found once per holder. On binding, they are filled from the item at
 * that position.
 */
package app.serviceinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.ServiceItem
import ru.calmedor.valtalia.android.R

class ServiceInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list calls no notify method here. The adapter reads it only when
     * RecyclerView asks for the count or a binding.
     */
    var items = listOf<ServiceItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ServiceInfoViewHolder.
        holder as ServiceInfoViewHolder

        val item = items[position]

        holder.titleView.text = item.title
        holder.subtitleView.text = item.subtitle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing the parent with attachToRoot false gives the row the right layout params while
        // RecyclerView does the attaching itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.service_info_item, parent, false)

        return ServiceInfoViewHolder(itemView)
    }

    inner class ServiceInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.serviceInfoTitleView)

        val subtitleView: TextView = itemView.findViewById(R.id.serviceInfoSubtitleView)
    }
}
