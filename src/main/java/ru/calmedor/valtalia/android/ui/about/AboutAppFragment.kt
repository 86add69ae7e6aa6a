/*
 * Fragment that inflates fragment_about_app and logs the about-app screen event through the main
 * component each time it attaches.
 */
package ru.calmedor.valtalia.android.ui.about

import android.content.Context
import androidx.fragment.app.Fragment
import analytics.AnalyticsScreen
import ui2.getAppFromFragment
import ru.calmedor.valtalia.android.R

class AboutAppFragment : Fragment(R.layout.fragment_about_app) {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getAppFromFragment().mainComponent.eventTracker.logEvent(AnalyticsScreen.ABOUT_APP_SCREEN)
    }
}
