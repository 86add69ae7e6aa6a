/*
 * Inflates a row layout with the parent's context. Passing false leaves attaching the view to the
 * list.
 */
package componentlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ComponentItemInflater : ((ViewGroup, Int) -> View) {

    override fun invoke(parent: ViewGroup, layoutId: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }

}
