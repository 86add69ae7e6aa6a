/*
 * Shares one stateless touch listener that dims a view to 60% opacity on press and restores full
 * opacity on release or cancel.
 */
package ui.adapters

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Dims a row or tile while it is pressed; the click itself still goes to the click listener.
 */
object TouchFeedback {
    @SuppressLint("ClickableViewAccessibility")
    val listener = View.OnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.6f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        false
    }
}
