package ru.calmedor.valtalia.android

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import android.widget.ListView
import android.view.ViewGroup
import ru.calmedor.valtalia.android.ui.activity.MainActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    private lateinit var main: MainActivity

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); Thread.sleep(60) }

    private fun startHome() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan${System.nanoTime()}@mail.example", "secret1")
        main = startLoadedMain()
    }

    private fun list(id: Int): RecyclerView = main.findViewById<RecyclerView>(id).apply {
        measure(1080, 4000)
        layout(0, 0, 1080, 4000)
    }

    private fun tap(listId: Int, position: Int) {
        list(listId).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun text(id: Int, root: View = main.window.decorView) = root.findViewById<TextView>(id).text.toString()

    private fun favorites(): List<String> {
        Navigation.findNavController(main, R.id.main_nav_host_fragment).popBackStack(R.id.navigation_home, false)
        idle()
        tap(R.id.listView, 3)
        return list(R.id.reviewListView).rowViews().map { text(R.id.reviewAliasView, it) }
    }

    private fun openFirstReview(listTile: Int) {
        Navigation.findNavController(main, R.id.main_nav_host_fragment).popBackStack(R.id.navigation_home, false)
        idle()
        tap(R.id.listView, listTile)
        tap(R.id.reviewListView, 0)
    }

    @Test
    fun aFreeReviewShowsItsDetails() {
        startHome()
        openFirstReview(0)
        assertEquals(R.id.reviewFragment, Navigation.findNavController(main, R.id.main_nav_host_fragment).currentDestination?.id)
        assertEquals("Aqua Balance cream", text(R.id.componentAliasView))
        assertEquals("Moisturizing day cream", text(R.id.componentNameView))
        assertEquals("Aqua, Glycerin, Sodium Hyaluronate", text(R.id.compositionView))
        assertEquals(main.getString(R.string.review_rating, "4.5"), text(R.id.ratingView))
        val age = main.findViewById<View>(R.id.ageFeatureView)
        assertEquals("Age:", text(R.id.featureNameView, age))
        assertEquals("18-25, 25-35", text(R.id.featureContentView, age))
    }

    @Test
    fun theFavoriteToggleAddsAndRemovesTheReview() {
        startHome()
        openFirstReview(0)
        shadowOf(main).clickMenuItem(R.id.action_favorite)
        idle()
        assertEquals(listOf("Aqua Balance cream"), favorites())

        tap(R.id.reviewListView, 0)
        shadowOf(main).clickMenuItem(R.id.action_favorite)
        idle()
        assertEquals(emptyList<String>(), favorites())
    }

    @Test
    fun copyPutsTheNameOnTheClipboard() {
        startHome()
        openFirstReview(0)
        main.findViewById<TextView>(R.id.componentNameView).performLongClick()
        idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val items = popup.contentView as? ListView ?: (popup.contentView as ViewGroup).getChildAt(0) as ListView
        items.performItemClick(null, 0, 0)
        idle()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Moisturizing day cream", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
