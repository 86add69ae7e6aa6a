/*
 * Exercises the review filter screens for a user without a subscription. A new account is signed
 * up, MainActivity is loaded, and the third main menu tile opens a list of eight filters. Tapping
 * a filter row opens its options list, which uses the same R.id.listView id as the filter list, so
 * the same helpers read whichever list is showing. Each test picks options and applies them, then
 * checks the subtitles that summarise the choices. Finally it presses find and compares the sorted
 * review names it shows.
 */
package ru.calmedor.valtalia.android

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.RangeSlider
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calmedor.valtalia.android.ui.activity.MainActivity
import ru.calmedor.valtalia.android.ui.dialog.InfoDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FilterTest {
    private lateinit var main: MainActivity

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Two rounds, each of 500 ms of looper time followed by 100 ms of real time.
     */
    private fun idle() = repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(100) }

    private fun openFilters() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("filter${System.nanoTime()}@mail.example", "secret1")
        main = startLoadedMain()
        // Position 2 is the filters tile on the main menu.
        tap(R.id.listView, 2)
    }

    private fun rows(id: Int): List<View> = main.findViewById<RecyclerView>(id).rowViews()

    private fun tap(listId: Int, position: Int) {
        rows(listId)[position].performClick()
        idle()
    }

    private fun click(id: Int) {
        main.findViewById<View>(id).performClick()
        idle()
    }

    private fun subtitles() = rows(R.id.listView).map { it.findViewById<TextView>(R.id.subtitleView).text.toString() }

    /**
     * Taps the given option rows in order, optionally switches to AND logic, then applies. With no
     * positions the earlier choice is kept and only the logic changes.
     */
    private fun chooseSkinTypes(vararg positions: Int, andLogic: Boolean = false) {
        positions.forEach { tap(R.id.listView, it) }
        if (andLogic) click(R.id.andLogicItemView)
        click(R.id.applyView)
    }

    private fun foundAliases(): List<String> {
        click(R.id.findView)
        assertEquals(R.id.reviewListFragment, Navigation.findNavController(main, R.id.main_nav_host_fragment).currentDestination?.id)
        // Sorting makes the comparison independent of list order; rows without an alias text are
        // skipped.
        return rows(R.id.reviewListView).mapNotNull { it.findViewById<TextView>(R.id.reviewAliasView)?.text?.toString() }.sorted()
    }

    @Test
    fun skinTypeAndRatingFindOnlyTheMatchingReviews() {
        openFilters()
        assertEquals(8, rows(R.id.listView).size)
        // Row 0 opens the skin type options, and picking positions 0 and 2 gives the "Dry, Normal"
        // subtitle.
        tap(R.id.listView, 0)
        chooseSkinTypes(0, 2)
        tap(R.id.listView, 6)
        // Row 6 opens the rating range, and the slider is set to 4 through 5 directly before
        // applying.
        main.findViewById<RangeSlider>(R.id.rangeSlider).values = listOf(4.0f, 5.0f)
        idle()
        click(R.id.applyView)
        assertEquals(listOf("Dry, Normal", "", "", "", "", "", "from 4.0 to 5.0", ""), subtitles())
        // The paid matches (Aqua Night serum, Cremora Repair) stand behind a banner for a free user.
        assertEquals(listOf("Aqua Balance cream", "Botanique Eye cream"), foundAliases())
    }

    @Test
    fun helpOrAgainstAndLogicAndReset() {
        openFilters()
        tap(R.id.listView, 0)
        shadowOf(main).clickMenuItem(R.id.action_help)
        idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!
        // single() fails unless exactly one help dialog is attached.
        val help = host.childFragmentManager.fragments.filterIsInstance<InfoDialog>().single()
        assertEquals(main.getString(R.string.discrete_filter_help), help.requireArguments().getString("msg"))
        help.dismiss()
        idle()
        chooseSkinTypes(0, 2)
        assertEquals("Dry, Normal", subtitles()[0])
        // Hidden while nothing was chosen, the reset view comes back in full.
        main.findViewById<View>(R.id.resetView).let { assertEquals(View.VISIBLE to 1f, it.visibility to it.alpha) }
        assertEquals(listOf("Aqua Balance cream", "Botanique Eye cream", "Cremora Fresh"), foundAliases())

        // The same two skin types with AND: only a review with exactly these two passes.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        tap(R.id.listView, 0)
        chooseSkinTypes(andLogic = true)
        assertEquals("Dry, Normal", subtitles()[0])
        assertEquals(listOf("Aqua Balance cream"), foundAliases())

        main.onBackPressedDispatcher.onBackPressed()
        idle()
        click(R.id.resetView)
        // Reset clears all eight summaries, and find then returns four reviews with no filter in
        // force.
        assertEquals(List(8) { "" }, subtitles())
        assertEquals(listOf("Aqua Balance cream", "Botanique Clear gel", "Botanique Eye cream", "Cremora Fresh"), foundAliases())
    }
}
