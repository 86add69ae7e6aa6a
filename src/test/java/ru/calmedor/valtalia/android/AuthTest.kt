/*
 * Drives the sign-in side of the app under Robolectric, with FirebaseAuth as the account backend.
 * Each test starts EnterActivity, taps through the tutorial to a form and fills its fields. It
 * then checks which activity was started, where navigation landed or which message a dialog shows.
 * The helpers give each UI step a fixed span of main looper time so that posted work settles
 * before any assertion. Every test signs out afterwards because FirebaseAuth.getInstance() returns
 * one shared instance across tests.
 */
package ru.calmedor.valtalia.android

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import app.auth.FirebaseAuthRepository
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.calmedor.valtalia.android.ui.activity.EnterActivity
import ru.calmedor.valtalia.android.ui.activity.MainActivity
import ru.calmedor.valtalia.android.ui.dialog.InfoDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private lateinit var activity: EnterActivity

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Advances the main looper by 500 ms of virtual time and runs the tasks due in that span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Starts the app with no signed-in user and taps the tutorial's button [buttonId]. */
    private fun open(buttonId: Int) {
        // setup() takes the activity through create, start and resume until it is visible.
        activity = Robolectric.buildActivity(EnterActivity::class.java).setup().get()
        idle()
        activity.findViewById<TextView>(buttonId).performClick()
        idle()
    }

    private fun type(viewId: Int, text: String) {
        activity.findViewById<EditText>(viewId).setText(text)
        idle()
    }

    private fun tap(viewId: Int) {
        activity.findViewById<TextView>(viewId).performClick()
        // Two idle rounds give a tap 1000 ms of looper time, which leaves room for an auth
        // callback and the navigation or dialog it posts.
        repeat(2) { idle() }
    }

    private fun shownMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun currentDestination() = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    @Test
    fun signUpThenSignInWithTheSameAddressReachTheMainScreen() {
        open(R.id.registrationView)
        type(R.id.signUpLoginView, "anna@mail.example")
        type(R.id.signUpPasswordView, "secret1")
        tap(R.id.mainActionView)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        FirebaseAuth.getInstance().signOut()
        open(R.id.enterView)
        // The padded address must still match the account created above, so sign-in has to accept
        // surrounding spaces.
        type(R.id.signInLoginView, " anna@mail.example ")
        type(R.id.signInPasswordView, "secret1")
        tap(R.id.mainActionView)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun failedSignInsShowWhy() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("boris@mail.example", "secret1")
        FirebaseAuth.getInstance().signOut()
        open(R.id.enterView)
        type(R.id.signInLoginView, "boris@mail.example")
        type(R.id.signInPasswordView, "wrong-password")
        tap(R.id.mainActionView)
        assertEquals(activity.getString(R.string.auth_error_wrong_password), shownMessage())

        // Only the address changes while the wrong password stays, so the invalid email message
        // must replace the wrong password one.
        type(R.id.signInLoginView, "boris-at-mail")
        tap(R.id.mainActionView)
        assertEquals(activity.getString(R.string.auth_error_invalid_email), shownMessage())
        // Neither failed attempt may start MainActivity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun passwordResetAnswersForAKnownAddressAndRefusesAnUnknownOne() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("vera@mail.example", "secret1")
        FirebaseAuth.getInstance().signOut()
        open(R.id.enterView)
        tap(R.id.forgetPasswordView)
        assertEquals(R.id.forgetPasswordFragment, currentDestination())

        type(R.id.login_field, "vera@mail.example")
        tap(R.id.restore_password_button)
        assertEquals(R.id.infoDialog, currentDestination())
        assertEquals(activity.getString(R.string.we_send_password_on_email), infoDialogMessage())

        // Popping the info dialog returns to the reset form, whose login field is then reused for
        // the unknown address.
        Navigation.findNavController(activity, R.id.nav_host_fragment).popBackStack()
        idle()
        type(R.id.login_field, "nobody@mail.example")
        tap(R.id.restore_password_button)
        assertEquals(activity.getString(R.string.auth_error_user_not_found), infoDialogMessage())
    }

    private fun infoDialogMessage(): String {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // Reads the text from the dialog's "msg" argument rather than from its view. last() picks
        // the newest InfoDialog if the first one is still attached.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<InfoDialog>().last()
        return dialog.requireArguments().getString("msg")!!
    }

    @Test
    fun helpOpensTheFaqPageInTheDocumentViewer() {
        open(R.id.enterView)
        // The help menu item must open the document viewer and load the FAQ URL string in its
        // WebView.
        shadowOf(activity).clickMenuItem(R.id.action_help)
        idle()
        assertEquals(R.id.docViewerFragment, currentDestination())
        val webView = activity.findViewById<android.webkit.WebView>(R.id.webView)
        assertEquals(activity.getString(R.string.faq_url), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aSecondAuthListenerReplacesTheFirst() {
        val repository = FirebaseAuthRepository(FirebaseAuth.getInstance())
        val heard = mutableListOf<String>()
        repository.addAuthStateListener { heard += "first" }
        repository.addAuthStateListener { heard += "second" }
        // One removal must silence both listeners, which holds only if the second addition
        // replaced the first.
        repository.removeAuthStateListener()
        idle()
        // Drops anything the listeners recorded when they were registered, so only the later
        // sign-up could count.
        heard.clear()
        // The nanoTime suffix keeps the address unique, so the sign-up creates a new account and
        // changes the auth state.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("late${System.nanoTime()}@mail.example", "secret1")
        idle()
        assertEquals(emptyList<String>(), heard)
    }
}
