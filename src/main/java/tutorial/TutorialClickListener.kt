/*
 * Turns a tutorial button tap into an event posted to the fragment's view model: kind 0 posts
 * TutorialPlaceholder, and every other kind posts TutorialFinished.
 */
package tutorial

import android.view.View
import app.tutorial.TutorialFinished
import app.tutorial.TutorialPlaceholder
import ru.calmedor.valtalia.android.ui.tutorial.TutorialFragment

/**
 * The tutorial's buttons: kind 0 ("enter") asks for sign-in, kind 1 ("registration") for sign-up.
 */
class TutorialClickListener(private val fragment: TutorialFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.postEvent(if (kind == 0) TutorialPlaceholder else TutorialFinished)
    }
}
