/*
 * A clickable text span that runs its action when tapped and draws in the link colour without an
 * underline.
 */
package ui2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(private val action: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        action.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
