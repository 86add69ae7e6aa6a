/*
 * Holder initializer for component description rows: it looks up both text views once when the
 * holder is created, then fills them on every bind.
 */
package app.component.adapter

import android.widget.TextView
import app.component.ComponentDescriptionUi
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import ru.calmedor.valtalia.android.R

val ComponentDelegateInitializer: (AdapterDelegateViewHolder<ComponentDescriptionUi>) -> Unit =
    { holder ->
        val nameView = holder.findViewById<TextView>(R.id.componentNameView)

        val purposeView = holder.findViewById<TextView>(R.id.componentPurposeView)

        holder.bind {
            // Each list is joined with newlines, so alias A, B and name C show as three lines A,
            // B, C; an empty alias list leaves the first line blank.
            val alias = holder.item.alias.joinToString("\n")
            val title = holder.item.name.joinToString("\n")
            nameView.text = "$alias\n$title"
            purposeView.text = holder.item.purpose
        }
    }
