/*
 * Builds a view-holder initializer that, on each bind, makes the whole row clickable and passes
 * the currently bound DefaultComponent to the given onClick callback.
 */
package app.component.adapter

import app.component.ComponentMarker
import app.component.DefaultComponent
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder

class ClickableDelegateInitializer(
    private val onClick: (ComponentMarker) -> Unit,
) : (AdapterDelegateViewHolder<DefaultComponent>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewHolder<DefaultComponent>) {
        holder.bind {
            holder.itemView.setOnClickListener { onClick(holder.item) }
        }
    }
}
