/*
 * Covers the home screen's lifecycle under Robolectric. The tests check reaching it from
 * EnterActivity, the data the first load hands to the subscription service, and the return to the
 * tutorial on sign-out. They also check the error dialog after a failed load and the cleanup when
 * the screen is destroyed. Each test signs up a new account made unique by nanoTime, and most use
 * startLoadedMain to wait for the first load.
 */
package ru.calmedor.valtalia.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calmedor.valtalia.android.ui.activity.EnterActivity
import ru.calmedor.valtalia.android.ui.activity.MainActivity
import ru.calmedor.valtalia.android.ui.dialog.ErrorDialog
import ru.calmedor.valtalia.android.ui.main_menu.MainMenuFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The application is cast to App to reach its mainComponent; the cast throws if the test
     * application is of another class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    private fun signIn() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("user${System.nanoTime()}@mail.example", "secret1")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))



    @Test
    fun aSignedInUserReachesTheHomeScreenWithItsFourTiles() {
        signIn()
        val enter = Robolectric.buildActivity(EnterActivity::class.java).setup().get()
        repeat(3) { idle() }
        // A signed-in user is forwarded from EnterActivity straight to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(enter).nextStartedActivity.component?.className)

        val main = startLoadedMain()
        val tiles = main.findViewById<RecyclerView>(R.id.listView)
        // The home list has four tiles, and FilterTest relies on the third one as the filters
        // entry.
        assertEquals(4, tiles.adapter?.itemCount)
    }

    @Test
    fun loadingHandsTheBundledDataToTheScreens() {
        signIn()
        startLoadedMain()
        val service = app.mainComponent.subscriptionService()
        // blockingFirst waits for each stream's first emission, so the counts reflect the loaded
        // data.
        assertEquals(6, service.getReviews().blockingFirst().size)
        assertEquals(listOf("Aqualis", "Botanique", "Cremora"), service.getBrands().blockingFirst().map { it.name })
        assertEquals(5, service.getComponents().blockingFirst().size)
        assertEquals(3, service.getProductFeatures().blockingFirst().skin_types.size)
        assertEquals(1, service.getConfig().blockingFirst().version)
    }

    @Test
    fun logoutBringsBackTheTutorial() {
        signIn()
        val enterController = Robolectric.buildActivity(EnterActivity::class.java).setup()
        repeat(3) { idle() }
        // The intent captured here is the one MainActivity was started with, and the test later
        // returns the result for it.
        val started = shadowOf(enterController.get()).nextStartedActivity
        val main = startLoadedMain()

        FirebaseAuth.getInstance().signOut()
        // Signing out must make MainActivity finish by itself with RESULT_OK.
        idleUntil { main.isFinishing }
        assertTrue(main.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(main).resultCode)

        // Delivering that result back to EnterActivity must land it on the tutorial.
        shadowOf(enterController.get()).receiveResult(started, Activity.RESULT_OK, Intent())
        idle()
        val navController = Navigation.findNavController(enterController.get(), R.id.nav_host_fragment)
        assertEquals(R.id.tutorialFragment, navController.currentDestination?.id)
    }

    @Test
    fun aLoadThatFailsShowsTheNetworkErrorDialog() {
        signIn()
        // A subscriber's content comes from the content database, emptied here of what other tests put there.
        FirebaseDatabase.getInstance("https://content-db.example").getReference().removeValue()
        // With the entitlement active the subscriber path is taken, and with its source emptied
        // the load must fail.
        Purchases.sharedInstance.setEntitlementActive("content_subscription", true)
        val main = startLoadedMain()
        repeat(3) { idle() }

        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!
        val dialog = host.childFragmentManager.fragments.filterIsInstance<ErrorDialog>().single()
        assertEquals(main.getString(R.string.error_network_error), dialog.requireArguments().getString("msg"))
        // The dialog must actually be on screen, not only added as a fragment.
        assertTrue((dialog as DialogFragment).dialog!!.isShowing)
    }

    @Test
    fun leavingTheHomeScreenDropsAPendingReviewRequestAndReleasesTheLoader() {
        signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        repeat(3) { idle() }
        val loader = controller.get().getViewModel().dataLoader
        // The loader holds a listener while the home screen is alive.
        assertNotNull(loader.listener.get())
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!
        (host.childFragmentManager.primaryNavigationFragment as MainMenuFragment).requestInAppReview()
        // The review request completes after the screen is gone.
        controller.pause().stop().destroy()
        // After destroy, and once the pending review request has had looper time, the listener
        // must be gone.
        idle()
        assertNull(loader.listener.get())
    }
}
