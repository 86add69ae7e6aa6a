/*
 * Holder initializer that registers no bind block, for rows that show no item data.
 */
package app.component.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder

val NoOpDelegateInitializer = { holder: AdapterDelegateViewHolder<*> ->
}
