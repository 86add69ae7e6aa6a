/*
 * Checks the ingredient list tab for a signed-in user without a subscription. Each test creates a
 * new account, starts MainActivity and waits for its data to load, then navigates to the component
 * list. It then reads rows, runs a search or taps a row. The assertions fix the expected bundled
 * data: five components, search by name part or alias, a free component's review list, and a
 * locked component that leads to the subscription screen.
 */
package ru.calmedor.valtalia.android

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calmedor.valtalia.android.ui.activity.MainActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ComponentTest {
    private lateinit var main: MainActivity

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Each of the three rounds adds 300 ms of looper time and a 60 ms real pause for work running
     * off the main thread.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); Thread.sleep(60) }

    private fun openComponentTab() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("chem${System.nanoTime()}@mail.example", "secret1")
        main = startLoadedMain()
        Navigation.findNavController(main, R.id.main_nav_host_fragment).navigate(R.id.componentListFragment)
        idle()
    }

    private fun rows(id: Int) = main.findViewById<RecyclerView>(id).rowViews()

    private fun names() = rows(R.id.componentListView).map { it.findViewById<TextView>(R.id.componentNameView).text.toString() }

    private fun search(query: String) {
        // The search view sits in the options menu's action view. It is expanded first, and the
        // query is set without being submitted.
        val searchView = shadowOf(main).optionsMenu.findItem(R.id.action_search).actionView as SearchView
        searchView.isIconified = false
        searchView.setQuery(query, false)
        // A real pause, not looper time, before idling, so time-based work on other threads can
        // run.
        Thread.sleep(400)
        idle()
    }

    private fun open(name: String) {
        rows(R.id.componentListView).first { it.findViewById<TextView>(R.id.componentNameView).text == name }.performClick()
        idle()
    }

    private fun destination() = Navigation.findNavController(main, R.id.main_nav_host_fragment).currentDestination?.id

    @Test
    fun searchFindsAComponentByPartOfItsNameOrByAnAlias() {
        openComponentTab()
        assertEquals(5, names().size)
        search("sodium")
        assertEquals(listOf("Sodium Hyaluronate"), names())
        // No component is named this way, so the single match must come from an alias.
        search("vitamin b3")
        assertEquals(listOf("Niacinamide"), names())
    }

    @Test
    fun aFreeComponentsCardListsTheReviewsContainingIt() {
        openComponentTab()
        open("Glycerin")
        assertEquals(R.id.componentFragment, destination())
        val reviews = rows(R.id.reviewListView).mapNotNull { it.findViewById<TextView>(R.id.reviewAliasView)?.text?.toString() }
        assertEquals(listOf("Aqua Balance cream", "Botanique Eye cream", "Cremora Fresh"), reviews)
        // The list holds six rows in all, and only three of them carry a review alias text.
        assertEquals(6, rows(R.id.reviewListView).size)
    }

    @Test
    fun aLockedComponentLeadsToTheSubscriptionScreen() {
        openComponentTab()
        open("Retinol")
        assertEquals(R.id.subscriptionFragment, destination())
    }
}
