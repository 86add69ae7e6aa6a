/*
 * Provides shared Robolectric helpers for the screen tests. One is a bounded wait that alternates
 * looper time with real sleeps. Another starts MainActivity and waits for the first load. A third
 * lays out a RecyclerView fully to reach every row, and the last signs up a new user marked as
 * subscribed.
 */
package ru.calmedor.valtalia.android

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.revenuecat.purchases.Purchases
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.calmedor.valtalia.android.ui.activity.EnterActivity
import ru.calmedor.valtalia.android.ui.activity.MainActivity
import java.time.Duration

/** Runs the main looper while work on background threads finishes, until done() holds or 100 rounds pass. */
fun idleUntil(done: () -> Boolean) {
    // Runs at most 100 rounds, about 50 s of looper time. If done() never holds the function
    // returns quietly, so callers still need their own assertions.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        if (done()) return
        Thread.sleep(50)
    }
}

/** Starts MainActivity and runs the main looper until its data loader has loaded, or failed, once. */
fun startLoadedMain(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val loader = activity.getViewModel().dataLoader
    // Waits for a registered listener, an empty store, and either a positive lastUpdateTime or a
    // value in dataLiveData.
    idleUntil { loader.listener.get() != null && loader.store.isEmpty() && (loader.lastUpdateTime > 0 || loader.dataLiveData.value != null) }
    return activity
}

/** Lays the list out tall enough for every row, and returns the rows' views in order. */
fun RecyclerView.rowViews(): List<View> {
    // A 4000 px height gives the bundled lists room for every row; a row that still falls off
    // screen makes the lookup return null and the !! throw.
    measure(1080, 4000)
    layout(0, 0, 1080, 4000)
    return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
}

/** Signs a new user up, makes them a subscriber by the billing stand-in's test call, and starts the app until it knows. */
fun signUpSubscriber(): FirebaseUser {
    val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword("paid${System.nanoTime()}@mail.example", "secret1").result.user!!
    // The entitlement is tied to this user's uid.
    Purchases.sharedInstance.setEntitlementActive("content_subscription", true, user.uid)
    // The first start identifies the user; the next one finds the subscription.
    repeat(2) {
        Robolectric.buildActivity(EnterActivity::class.java).setup()
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
    }
    return user
}
