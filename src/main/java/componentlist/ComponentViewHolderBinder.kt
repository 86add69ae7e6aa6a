/*
 * Binds one component row on each bind pass. It re-attaches the click listener and fills in the
 * joined name and alias labels. It also shows or hides the lock icon and overlay together, based
 * on whether the component is free.
 */
package componentlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.component.ComponentUi
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder

class ComponentViewHolderBinder(
    private val adapterHolder: AdapterDelegateViewHolder<ComponentUi>,
    private val nameView: TextView,
    private val aliasView: TextView,
    private val lockView: ImageView,
    private val overlayView: View,
    private val onItemClick: (ComponentUi) -> Unit
) : ((List<Any>) -> Unit) {

    override fun invoke(items: List<Any>) {
        // The listener reads adapterHolder.item at click time, so it reports whichever component
        // the recycled row holds then.
        adapterHolder.itemView.setOnClickListener { onItemClick(adapterHolder.item) }
        // Shows at most three names. For example, names A, B, C, D give "A / B / C", and an empty
        // list gives an empty label.
        nameView.text = adapterHolder.item.name.take(3).joinToString(separator = " / ", transform = NameLabelFormatter)
        aliasView.text = adapterHolder.item.alias.take(3).joinToString(separator = " / ", transform = AliasLabelFormatter)
        // Locked (non-free) components show the lock icon and overlay
        val visibility = if (!adapterHolder.item.isFree) View.VISIBLE else View.GONE
        lockView.visibility = visibility
        overlayView.visibility = visibility
    }

}
