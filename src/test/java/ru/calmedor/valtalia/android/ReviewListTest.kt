/*
 * Drives the review lists of the main screen under Robolectric. Each test signs a fresh account
 * up, starts the activity with startLoadedMain, taps a tile of the home list and reads the
 * RecyclerView rows that then show. Looper time moves only when idle runs, so every tap or dialog
 * choice is followed by idling, often mixed with short real sleeps.
 */
package ru.calmedor.valtalia.android

import android.os.Looper
import android.view.View
import android.widget.RadioGroup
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
import org.robolectric.shadows.ShadowDialog
import ru.calmedor.valtalia.android.ui.activity.MainActivity
import ru.calmedor.valtalia.android.ui.review_list.ReviewListFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReviewListTest {
    private lateinit var main: MainActivity

    /**
     * FirebaseAuth keeps one instance for the whole process, so this sign-out stops the next test
     * from starting with this test's user.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Runs the main-looper tasks that fall due within the next 500 ms of looper time; anything due
     * later waits.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun startHome() {
        // nanoTime keeps each address new, since accounts live for the whole process and a reused
        // email fails; the returned task is already complete, so the user is current before the
        // activity starts.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("list${System.nanoTime()}@mail.example", "secret1")
        main = startLoadedMain()
    }

    /**
     * Measuring and laying out at 1080 by 4000 makes the list attach rows, which
     * findViewHolderForAdapterPosition needs; a row left unattached gives null and the !! below
     * throws.
     */
    private fun list(id: Int): RecyclerView = main.findViewById<RecyclerView>(id).apply {
        measure(1080, 4000)
        layout(0, 0, 1080, 4000)
    }

    private fun tapTile(position: Int) {
        list(R.id.listView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Each real sleep lets work off the main thread post back, and the next idle runs it.
        repeat(2) { idle(); Thread.sleep(100) }
    }

    private fun rows(): List<View> = list(R.id.reviewListView).rowViews()

    private fun aliases() = rows().map { it.findViewById<TextView>(R.id.reviewAliasView).text.toString() }

    @Test
    fun allReviewsListsTheBundledReviewsWithThePaidOnesLocked() {
        startHome()
        tapTile(0)
        // A row counts as locked when its lock image is visible; aliases stay in row order, which
        // the assertion relies on.
        val locked = rows().filter { it.findViewById<View>(R.id.reviewLockImageView).visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.reviewAliasView).text.toString() }
        assertEquals(6, rows().size)
        assertEquals(listOf("Aqua Night serum", "Cremora Repair"), locked)
    }

    @Test
    fun aSearchNarrowsTheList() {
        startHome()
        tapTile(0)
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!
        // The cast fails unless the nav host's primary fragment is the review list, so this must
        // follow the tile tap.
        val searchView = (host.childFragmentManager.primaryNavigationFragment as ReviewListFragment).searchView!!
        searchView.isIconified = false
        searchView.setQuery("botanique", false)
        Thread.sleep(400)
        repeat(2) { idle(); Thread.sleep(100) }
        assertEquals(listOf("Botanique Clear gel", "Botanique Eye cream"), aliases())
    }

    @Test
    fun eachSortModeReordersTheList() {
        startHome()
        tapTile(0)
        // RadioGroup.check takes a view id, so this relies on the sort dialog's buttons having ids
        // 1 to 5; orders[i] holds the aliases after choosing id i + 1.
        val orders = (1..5).map { option ->
            shadowOf(main).clickMenuItem(R.id.action_sort)
            idle()
            ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.radioGroup).check(option)
            repeat(2) { idle(); Thread.sleep(100) }
            aliases()
        }
        // Free reviews stay first, except in date order.
        assertEquals(listOf("Aqua Balance cream", "Botanique Clear gel"), orders[0].take(2))
        assertEquals("Cremora Fresh", orders[1].first())
        assertEquals(listOf("Cremora Fresh", "Cremora Repair", "Botanique Eye cream"), orders[2].take(3))
        assertEquals("Cremora Fresh", orders[3].first())
        assertEquals(listOf("Aqua Balance cream", "Botanique Eye cream"), orders[4].take(2))
    }

    @Test
    fun theBrandListCountsSortsAndOpensABrandsReviews() {
        startHome()
        tapTile(1)
        fun brands() = list(R.id.brand_list_recycler).rowViews()
                .map { it.findViewById<TextView>(R.id.brandNameView).text.toString() + " " + it.findViewById<TextView>(R.id.brandAmountView).text }
        assertEquals(listOf("Aqualis 2", "Botanique 2", "Cremora 2"), brands())

        shadowOf(main).clickMenuItem(R.id.action_sort)
        idle()
        ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.radioGroup).check(2)
        repeat(2) { idle(); Thread.sleep(100) }
        assertEquals(listOf("Cremora 2", "Botanique 2", "Aqualis 2"), brands())

        // After that sort, row 0 is Cremora, so its two reviews are expected.
        list(R.id.brand_list_recycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        repeat(2) { idle(); Thread.sleep(100) }
        assertEquals(R.id.reviewListFragment, Navigation.findNavController(main, R.id.main_nav_host_fragment).currentDestination?.id)
        assertEquals(listOf("Cremora Fresh", "Cremora Repair"), aliases())
    }

    @Test
    fun favoritesShowsItsEmptyTextWhileThereAreNone() {
        startHome()
        tapTile(3)
        val empty = main.findViewById<TextView>(R.id.emptyView)
        assertEquals(0, rows().size)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(main.getString(R.string.no_added_favorites), empty.text.toString())
    }
}
