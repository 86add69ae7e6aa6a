/*
 * Covers the subscription screen and the subscriber path. The first two tests sign up a fresh
 * account, open the screen by navigating straight to it, and read its package rows or the message
 * of the latest error dialog. The third fills the in-memory content and user databases first,
 * signs up a subscriber, and then checks the reviews, the subscriber flag and favorites moving
 * both ways between the local cache and the user database.
 */
package ru.calmedor.valtalia.android

import android.os.Looper
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.component.Component
import app.filter.Config
import app.filter.ProductFeature
import app.filter.ProductFeatures
import app.filter.Review
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.calmedor.valtalia.android.ui.activity.MainActivity
import ru.calmedor.valtalia.android.ui.dialog.ErrorDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    private lateinit var main: MainActivity

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))


    private fun startMain() {
        main = startLoadedMain()
    }

    private fun openSubscription(): RecyclerView {
        // nanoTime keeps the address unused in the process-wide FirebaseAuth, which would
        // otherwise fail the sign-up.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("buyer${System.nanoTime()}@mail.example", "secret1")
        startMain()
        Navigation.findNavController(main, R.id.main_nav_host_fragment).navigate(R.id.subscriptionFragment)
        idle()
        val list = main.findViewById<RecyclerView>(R.id.listView)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun errorMessage(): String {
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!
        // The latest ErrorDialog is the last one among the nav host's child fragments; last()
        // throws if none is shown.
        return host.childFragmentManager.fragments.filterIsInstance<ErrorDialog>().last().requireArguments().getString("msg")!!
    }

    @Test
    fun theScreenListsThePackagesWithTheirMonthlyPrice() {
        val list = openSubscription()
        assertEquals(3, list.adapter!!.itemCount)
        fun row(position: Int, id: Int) =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
        // The price part follows SkuDetails.price: currency symbol, then the amount with two
        // decimals.
        assertEquals("6 months - $8.99", row(1, R.id.subscriptionTitleView))
        // Passing the text as the message makes a failure show it. 8.99 over 6 months is 1.498,
        // which is 1.50 at two places.
        assertTrue(row(1, R.id.subscriptionSubtitleView), row(1, R.id.subscriptionSubtitleView).startsWith("1.50 "))
        assertTrue(row(2, R.id.subscriptionSubtitleView).startsWith("1.25 "))
    }

    @Test
    fun purchaseAndRestoreLeaveTheUserUnpaid() {
        val list = openSubscription()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(main.getString(R.string.error_purchase_not_allowed_error), errorMessage())

        Navigation.findNavController(main, R.id.main_nav_host_fragment).popBackStack()
        idle()
        main.findViewById<TextView>(R.id.restoreView).performClick()
        idle()
        assertEquals(main.getString(R.string.error_subscription_is_expired), errorMessage())
    }

    @Test
    fun aSubscriberGetsTheContentDatabaseAndItsFavoritesSyncWithTheUserDatabase() {
        val content = FirebaseDatabase.getInstance("https://content-db.example")
        content.getReference("config").setValue(Config("web", "https://reviews-app.example/images", 2, "db"))
        // One paid and one free review, so the uid check below expects both.
        content.getReference("reviews").setValue(listOf(
            Review(uid = "w1", alias = "Web serum", brand = "Aqualis", free = false),
            Review(uid = "w2", alias = "Web cream", brand = "Cremora", free = true)))
        content.getReference("components").setValue(listOf(Component(uid = "wc1", name = mutableListOf("Squalane"))))
        content.getReference("filters").setValue(ProductFeatures(skin_types = mutableListOf(ProductFeature("st1", "Dry"))))

        val user = signUpSubscriber()
        // The user database keeps favorites at users/<uid>/favorites, the node that favoritesHold
        // reads below.
        val favorites = FirebaseDatabase.getInstance("https://user-db.example").getReference("users").child(user.uid).child("favorites")
        // A favorite saved on another device.
        favorites.child("w2").setValue(100L)
        startMain()

        val app = RuntimeEnvironment.getApplication() as App
        val reviews = app.mainComponent.subscriptionService().getReviews().blockingFirst()
        // Sorting makes the check independent of the order the reviews arrive in.
        assertEquals(listOf("w1", "w2"), reviews.map { it.uid }.sorted())
        assertTrue(app.mainComponent.preferencesStore().isSubscriber)

        val local = app.mainComponent.componentCache().getFavoriteTimes().test()
        idleUntil { local.valueCount() > 0 }
        // Only w2, written to the user database before start, is expected among the local
        // favorites.
        assertEquals(setOf("w2"), local.values().last().keys)

        app.mainComponent.componentCache().addFavorite("w1")
        idleUntil { favoritesHold(favorites, "w1") }
        assertTrue(favoritesHold(favorites, "w1"))
    }

    /**
     * FirebaseDatabase answers a single-value read by posting to the main looper, so found changes
     * only during idle(); it stays false if the uid has no child under reference.
     */
    private fun favoritesHold(reference: com.google.firebase.database.DatabaseReference, uid: String): Boolean {
        var found = false
        reference.addListenerForSingleValueEvent(object : com.google.firebase.database.ValueEventListener {
            override fun onDataChange(snapshot: com.google.firebase.database.DataSnapshot) {
                found = snapshot.child(uid).exists()
            }

            override fun onCancelled(error: com.google.firebase.database.DatabaseError) = Unit
        })
        idle()
        return found
    }
}
