/*
 * Shows settings entries as rows that each carry only a title, all inflated from one layout, and
 * hands the tapped entry to the constructor's callback. Assigning items does not refresh rows, so
 * callers must notify the adapter themselves.
 */
package ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsItem
import ru.calmedor.valtalia.android.R

class InfoAdapter(
    val onItemClick: (item: SettingsItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<SettingsItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as InfoViewHolder

        val item = items[position]

        holder.titleView.text = item.title

        // The listener captures the entry bound now, so a row reports that entry until it is bound
        // again, even if the list has changed since.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.info_item, parent, false)
        return InfoViewHolder(rootView)
    }

    internal inner class InfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.infoItemTitleView)
    }

}
