/*
 * Forwards a row tap to FilterListAdapter.onItemClick with the holder's position read at click
 * time, so a row that has moved reports its current index.
 */
package ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import filter.list.FilterListAdapter

/**
 * Hands a tap on a filter row to the adapter's callback, with the row's position at tap time.
 */
class CheckableItemClickListener(
    private val adapter: FilterListAdapter,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // NO_POSITION appears while the row is being removed or while the adapter waits for a
        // layout pass, and such taps are dropped.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) adapter.onItemClick(position)
    }
}
