/*
 * Each property calls requireView().findViewById anew, with no caching, so reading one throws
 * before the view is created or after it is destroyed.
 */
package kotlinx.android.synthetic.main.filters_fragment

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.calmedor.valtalia.android.R

// The views of layout filters_fragment, as kotlin-android-extensions generates them for a fragment.

val Fragment.listView: RecyclerView get() = requireView().findViewById(R.id.listView)
val Fragment.resetView: TextView get() = requireView().findViewById(R.id.resetView)
val Fragment.findView: Button get() = requireView().findViewById(R.id.findView)
