/*
 * Gives every list item the fixed left and right insets. The first item gets firstTop above it and
 * the others get top, and only the last item gets bottom below it. When there is no adapter, the
 * count is taken as 1.
 */
package ui2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(val left: Int, val right: Int, val firstTop: Int, val bottom: Int, val top: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 1
        outRect.left = left
        outRect.right = right
        outRect.top = if(position == 0) firstTop else top
        outRect.bottom = if(position == itemCount - 1) bottom else 0
    }
}
