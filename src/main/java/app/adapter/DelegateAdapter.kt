/*
 * Routes view-type checks and binding for a list-backed delegate. Both methods cast the untyped
 * items to a List and read the element at position.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.adapter.dsl.DelegateViewHolder
import app.adapter.dsl.DslListDelegate

@Suppress("UNCHECKED_CAST")
abstract class DelegateAdapter<out I : T, T, VH : RecyclerView.ViewHolder> : AdapterDelegateBase() {
    override fun isForViewType(items: Any, position: Int): Boolean {
        val list = items as List<T>
        // Subclasses must also be a DslListDelegate<T>, or this cast fails at runtime.
        return (this as DslListDelegate<T>).predicate(list[position], list, position)
    }

    override fun onBindViewHolder(
        items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>
    ) {
        val item = (items as List<T>)[position]
        val dvh = holder as DelegateViewHolder<T>
        // The item is assigned before payloadBinder runs, and a null binder leaves payloads
        // unused.
        dvh.item = item as Any
        dvh.payloadBinder?.invoke(payloads)
    }
}
