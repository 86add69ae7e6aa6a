/*
 * Builds an info dialog from an event's message. The event must be a ShowMessageEffect, or the
 * cast throws ClassCastException.
 */
package app.filter2

import app.mvi.ViewEvent
import ru.calmedor.valtalia.android.ui.dialog.InfoDialog

class ShowInfoDialogFunction(private val effect: ViewEvent) : Function0<Any?> {

    override fun invoke(): Any {
        return InfoDialog.newInstance(
            title = "",
            msg = (effect as ShowMessageEffect).message
        )
    }
}
