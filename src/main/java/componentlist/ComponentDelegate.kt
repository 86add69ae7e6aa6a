/*
 * Prepares a component row's view holder. It looks up the name, alias, lock and overlay views once
 * for the holder. It then registers a binder that fills those views and routes row clicks to
 * onItemClick on every bind, so the lookups are not repeated when rows are recycled.
 */
package componentlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.component.ComponentUi
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import ru.calmedor.valtalia.android.R

class ComponentDelegate(
    private val onItemClick: (ComponentUi) -> Unit
) : ((@JvmSuppressWildcards AdapterDelegateViewHolder<ComponentUi>) -> Unit) {

    override fun invoke(holder: @JvmSuppressWildcards AdapterDelegateViewHolder<ComponentUi>) {
        val nameView = holder.findViewById<TextView>(R.id.componentNameView)
        val aliasView = holder.findViewById<TextView>(R.id.componentAliasView)
        val lockView = holder.findViewById<ImageView>(R.id.componentLockImageView)
        val overlayView = holder.findViewById<View>(R.id.componentOverlayView)
        holder.bind(ComponentViewHolderBinder(holder, nameView, aliasView, lockView, overlayView, onItemClick))
    }

}
