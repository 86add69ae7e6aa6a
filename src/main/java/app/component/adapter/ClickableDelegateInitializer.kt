package app.component.adapter

import app.component.ComponentMarker
import app.component.DefaultComponent
import delegates.AdapterViewHolder

class ClickableDelegateInitializer(
    private val onClick: (ComponentMarker) -> Unit,
) : (AdapterViewHolder<DefaultComponent>) -> Unit {

    override fun invoke(holder: AdapterViewHolder<DefaultComponent>) {
        holder.bind {
            // Reset on each bind so a reused holder reports its current item.
            holder.itemView.setOnClickListener { onClick(holder.item) }
        }
    }
}
