/*
 * Tells DiffUtil two rows are the same component when their uids match. They count as unchanged
 * only if name, alias and isFree all match.
 */
package componentlist

import androidx.recyclerview.widget.DiffUtil
import app.component.ComponentUi

class ComponentDiffCallback : DiffUtil.ItemCallback<ComponentUi>() {

    override fun areItemsTheSame(oldItem: ComponentUi, newItem: ComponentUi): Boolean = oldItem.uid == newItem.uid

    override fun areContentsTheSame(oldItem: ComponentUi, newItem: ComponentUi): Boolean =
        oldItem.name == newItem.name && oldItem.alias == newItem.alias && oldItem.isFree == newItem.isFree

}
