/*
 * Shows a list of strings, one row per string. Each row inflates tutorial_item and puts its string
 * into that layout's titleView.
 */
package app.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.calmedor.valtalia.android.R

class TutorialAdapter : RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder>() {
    var items: List<String> = emptyList()

    /**
     * The row count follows items directly, so onBindViewHolder's position always indexes within
     * the list.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        holder.titleView.text = items[position]
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. Passing
     * parent lets the row's layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder = TutorialViewHolder(
            LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.tutorial_item, parent, false)
    )

    class TutorialViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Looked up once when the holder is created, so binding only has to set the text.
        val titleView: TextView = itemView.findViewById(R.id.titleView)
    }
}
