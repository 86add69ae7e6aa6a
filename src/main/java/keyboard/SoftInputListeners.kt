package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import net.yslibrary.android.keyboardvisibilityevent.AutoActivityLifecycleCallback
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

/** Told when the soft keyboard shows or hides. */
interface VisibilityListener {
    fun onChanged(isVisible: Boolean)
}

/**
 * Watches the layout of the activity's content: the keyboard counts as shown while it covers more
 * than 15 % of the root view. The listener hears only changes.
 */
class SoftInputLayoutListener(
    private val activity: Activity,
    private val listener: VisibilityListener
) : ViewTreeObserver.OnGlobalLayoutListener {
    private var wasVisible = false

    override fun onGlobalLayout() {
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) ?: return
        val visible = Rect().also(root::getWindowVisibleDisplayFrame)
        val isVisible = root.rootView.height - visible.height() > root.rootView.height * 0.15
        if (isVisible != wasVisible) {
            wasVisible = isVisible
            listener.onChanged(isVisible)
        }
    }
}

/** Stops the keyboard tracking when the activity it belongs to is destroyed. */
class ActivityLifecycleTracker(
    private val tracker: Unregistrar,
    activity: Activity,
    @Suppress("UNUSED_PARAMETER") owner: Activity
) : AutoActivityLifecycleCallback(activity) {
    override fun onTargetActivityDestroyed() = tracker.unregister()
}
