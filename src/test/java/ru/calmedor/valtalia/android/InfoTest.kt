/*
 * Checks the info tab of the main screen under Robolectric. A new account is signed up,
 * MainActivity is started, and the navigation controller jumps to the info destination. One test
 * taps each of the seven rows in turn and checks what it led to: a fragment destination, a page
 * loaded in the WebView, or an outside intent. The other test opens the service info screen and
 * reads two of its subtitles. Row lookups force a layout of the list first so that view holders
 * exist before clicking.
 */
package ru.calmedor.valtalia.android

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.calmedor.valtalia.android.ui.activity.MainActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InfoTest {
    private lateinit var main: MainActivity

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun navController() = Navigation.findNavController(main, R.id.main_nav_host_fragment)

    private fun openInfoTab() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("info${System.nanoTime()}@mail.example", "secret1")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Four rounds of looper time with short real pauses let the first data load settle before
        // navigating.
        repeat(4) { idle(); Thread.sleep(50) }
        navController().navigate(R.id.infoFragment)
        idle()
    }

    private fun tapRow(position: Int) {
        val list = main.findViewById<RecyclerView>(R.id.listView)
        // Without a measure and layout pass the list has no view holders, and the lookup below
        // would return null.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun handle(action: String, uri: String) {
        // Registers a handler activity for this exact action and URI, so intent resolution in the
        // shadow package manager finds a match.
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "app.handler"; name = "Handler" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(action, Uri.parse(uri)), info)
    }

    @Test
    fun eachRowOpensItsTarget() {
        openInfoTab()
        handle(Intent.ACTION_VIEW, main.getString(R.string.instagram_group))
        handle(Intent.ACTION_SENDTO, "mailto:" + main.getString(R.string.support_email))
        val titles = listOf(R.string.about_app, R.string.partners, R.string.instagram, R.string.terms_of_use,
            R.string.privacy_policy, R.string.service_email_support, R.string.diagnostics).map(main::getString)
        val list = main.findViewById<RecyclerView>(R.id.listView)
        // The titles are used only for their count, which must equal the adapter's seven rows.
        assertEquals(titles.size, list.adapter!!.itemCount)

        // Rows 1, 3 and 4 open web pages inside the app, and the map gives the URL string each one
        // must load.
        val pages = mapOf(1 to R.string.partners_url, 3 to R.string.terms_of_use_url, 4 to R.string.privacy_policy_url)
        titles.indices.forEach { position ->
            tapRow(position)
            when (position) {
                0 -> assertEquals(R.id.aboutAppFragment, navController().currentDestination?.id)
                2 -> assertEquals(main.getString(R.string.instagram_group), shadowOf(main).nextStartedActivity.data.toString())
                5 -> assertEquals("mailto:" + main.getString(R.string.support_email), shadowOf(main).nextStartedActivity.data.toString())
                6 -> assertEquals(R.id.serviceInfoFragment, navController().currentDestination?.id)
                else -> assertEquals(main.getString(pages.getValue(position)), shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            }
            // Rows that start an outside activity leave the info destination in place, so only
            // fragment and web destinations are popped.
            if (navController().currentDestination?.id != R.id.infoFragment) navController().popBackStack()
            idle()
        }
    }

    @Test
    fun serviceInfoShowsTheLoadedConfigVersionAndNoSubscription() {
        openInfoTab()
        tapRow(6)
        val list = main.findViewById<RecyclerView>(R.id.listView)
        // The service info screen has its own list, so it is laid out again before its holders are
        // read.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        fun subtitle(position: Int) =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.serviceInfoSubtitleView).text.toString()
        // Row 2 shows the loaded config version, which matches the version 1 that MainScreenTest
        // asserts for the bundled config.
        assertEquals("1", subtitle(2))
        assertEquals(main.getString(R.string.purchases_has_no_sub), subtitle(6))
    }
}
