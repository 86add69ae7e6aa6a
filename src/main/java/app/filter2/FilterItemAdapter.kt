/*
 * Shows the working list of filter items as rows, each with a name and a check mark, and reports
 * taps to the owner by position. The items setter calls no notify method, so the owner must notify
 * the adapter after replacing the list.
 */
package app.filter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filter.DiscreteFilterItem
import ru.calmedor.valtalia.android.R

class FilterItemAdapter(
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<FilterItemAdapter.FilterItemViewHolder>() {

    var items: List<DiscreteFilterItem> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        val item = items[position]
        holder.rootView.findViewById<TextView>(R.id.componentNameView).text = item.name
        // INVISIBLE, unlike GONE, keeps the check mark's space, so the row layout does not shift
        // when selection changes.
        holder.rootView.findViewById<ImageView>(R.id.checkView).visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        // The position is read at click time, so a row that has moved since binding reports its
        // current index. It can be RecyclerView.NO_POSITION if the holder is no longer bound.
        holder.rootView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing the parent with attachToRoot false applies its layout params without adding the
        // view; RecyclerView attaches it itself.
        val rootView = layoutInflater.inflate(R.layout.discrete_filter_item, parent, false)
        return FilterItemViewHolder(rootView)
    }

    class FilterItemViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
