/*
 * Tracks soft keyboard visibility: SoftInputLayoutListener compares the root view's height with
 * its visible frame on each global layout and reports changes. SoftInputTracker removes that
 * listener from the content root, and ActivityLifecycleTracker calls it when its activity is
 * destroyed, then unregisters itself.
 */
package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.app.Application
import android.os.Bundle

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
    /**
     * Starts false, so a first layout with the keyboard hidden reports nothing.
     */
    private var wasVisible = false

    override fun onGlobalLayout() {
        // Returns without a change if the content view has no child yet.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) ?: return
        val visible = Rect().also(root::getWindowVisibleDisplayFrame)
        // Example: a root view 2000 px tall with a 1400 px visible frame leaves 600 px, which is
        // above 300, so the keyboard counts as shown.
        val isVisible = root.rootView.height - visible.height() > root.rootView.height * 0.15
        if (isVisible != wasVisible) {
            wasVisible = isVisible
            listener.onChanged(isVisible)
        }
    }
}

/** Keeps the layout listener on the activity's content root until unregister() takes it off. */
class SoftInputTracker(private val activity: Activity, private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
    fun unregister() {
        // Looks up the content root again at call time; if it has no child, nothing is removed.
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }
}

/** Stops the keyboard tracking when the activity it belongs to is destroyed. */
class ActivityLifecycleTracker(
    private val tracker: SoftInputTracker,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") owner: Activity
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(destroyed: Activity) {
        // The callbacks hear every activity of the application, so destroy events of other
        // activities are ignored here.
        if (destroyed !== activity) return
        tracker.unregister()
        activity.application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
