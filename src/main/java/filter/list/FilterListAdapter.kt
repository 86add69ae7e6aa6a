/*
 * Shows ReviewFilter items in a RecyclerView, inflating one row per item and filling its title and
 * subtitle text views. Each bound row gets a CheckableItemClickListener built from this adapter
 * and its holder.
 */
package filter.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filter.ReviewFilter
import ru.calmedor.valtalia.android.R
import ui.adapters.CheckableItemClickListener

class FilterListAdapter(
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole list; this class makes no notify call when it is set.
     */
    var items: List<ReviewFilter> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.review_filter_item,
            parent, false
        )
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FilterViewHolder instances.
        val viewHolder = holder as FilterViewHolder
        val item = items[position]
        with(viewHolder.view) {
            findViewById<TextView>(R.id.titleView).text = item.title
            findViewById<TextView>(R.id.subtitleView).text = item.subtitle
            // The listener is set again on every bind, so a recycled row drops the listener it had
            // for its previous position.
            setOnClickListener(CheckableItemClickListener(this@FilterListAdapter, viewHolder))
        }
    }

    inner class FilterViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
