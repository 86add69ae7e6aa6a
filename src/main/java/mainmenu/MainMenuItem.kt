/*
 * Home-screen tile model plus an ItemDecoration that gives each grid cell a share of the
 * horizontal gap on each side, so all columns stay equally wide.
 */
package mainmenu

import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/** The home screen's tiles. */
enum class MenuItemType { ALL_REVIEWS, BY_BRAND, CHOOSE, FAVORITES }

/** One tile of the home screen: what it opens, its title and its picture. */
class MainMenuItem(val type: MenuItemType, @StringRes val title: Int, @DrawableRes val imageResId: Int)

/** Even gaps between the cells of a grid of spanCount columns, and around it when includeEdge. */
class SpacingItemDecoration(
    private val spanCount: Int,
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // Example: spanCount 3 and horizontal 30 give left 30, 20, 10 and right 10, 20, 30 per
            // column, so every inner gap and both edges total 30.
            outRect.left = horizontal - column * horizontal / spanCount
            outRect.right = (column + 1) * horizontal / spanCount
            if (position < spanCount) outRect.top = vertical
            outRect.bottom = vertical
        } else {
            // Without edges the same example gives left 0, 10, 20 and right 20, 10, 0, so the
            // outer sides get nothing and the inner gaps stay 30.
            outRect.left = column * horizontal / spanCount
            outRect.right = horizontal - (column + 1) * horizontal / spanCount
            if (position >= spanCount) outRect.top = vertical
        }
    }
}
