/*
 * Inflates the layout whose resource id arrives as type, without attaching it to the parent.
 */
package app.component.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

val ComponentHeaderInflater = { parent: ViewGroup, type: Int ->
    val inflater = LayoutInflater.from(parent.context)
    inflater.inflate(type, parent, false)
}
