// Stand-in for androidx.viewbinding (not served): the interface that the hand-written bindings
// implement, and the child lookup they use.
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup

interface ViewBinding {
    fun getRoot(): View
}

object ViewBindings {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            rootView.getChildAt(i).findViewById<T>(id)?.let { return it }
        }
        return null
    }
}
