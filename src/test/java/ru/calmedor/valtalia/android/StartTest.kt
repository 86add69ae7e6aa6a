/*
 * Checks the first launch with no signed-in user: after one second of looper time the splash has
 * navigated to the tutorial, whose pager holds five pages with the first tutorial text on page 0.
 * There is no sign-out step here, so the test depends on no earlier test leaving a user current in
 * the process-wide FirebaseAuth.
 */
package ru.calmedor.valtalia.android

import android.os.Looper
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calmedor.valtalia.android.ui.activity.EnterActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun withNoSignedInUserTheSplashMovesOnToTheTutorialsFirstPage() {
        val activity = Robolectric.buildActivity(EnterActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.tutorialFragment, navController.currentDestination?.id)
        val pager = activity.findViewById<RecyclerView>(R.id.listView)
        // Without a measure and layout the pager attaches no pages, and findViewByPosition would
        // return null.
        pager.measure(1080, 1920)
        pager.layout(0, 0, 1080, 1920)
        assertEquals(5, pager.adapter?.itemCount)
        val firstPage = pager.layoutManager!!.findViewByPosition(0) as TextView
        assertEquals(activity.getString(R.string.tutorial_item_1), firstPage.text.toString())
    }
}
