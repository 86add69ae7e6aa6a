/*
 * Entry activity that builds EnterViewModel with SubscriptionViewModelFactory and passes its
 * authResult to a ScreenObserver that drives the nav host. It then starts the auth check. The
 * action bar is hidden while the soft keyboard is shown, and shown again when it closes. Keyboard
 * state is detected from layout changes of the content root, so the window must resize for the
 * keyboard, and onCreate enforces this. Results from launched activities either finish this
 * activity or move the nav graph to the tutorial.
 */
package ru.calmedor.valtalia.android.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import ui2.getAppFromActivity
import app.subscription.SubscriptionViewModelFactory
import keyboard.ActivityLifecycleTracker
import keyboard.SoftInputLayoutListener
import keyboard.SoftInputTracker
import keyboard.VisibilityListener
import ru.calmedor.valtalia.android.R
import ui.ScreenObserver
import app.valtalia.viewmodel.checkAuthState
import app.valtalia.viewmodel.EnterViewModel

class EnterActivity: AppCompatActivity() {

    private lateinit var viewModel: EnterViewModel

    companion object {
        /**
         * Index of the first child of android.R.id.content, which is the root view inflated by
         * setContentView.
         */
        const val CONTENT_ROOT_INDEX = 0
    }

    /**
     * The overlay and the bar always share one visibility; GONE also removes them from layout, not
     * only from sight.
     */
    fun setProgressVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.progressOverlayView).visibility = visibility
        findViewById<ProgressBar>(R.id.progressBarView).visibility = visibility
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // finish() does not return early, but the following check is the exact complement, so only
        // one branch acts.
        if (resultCode != Activity.RESULT_OK) {
            finish()
        }
        if (resultCode == Activity.RESULT_OK) {
            val navHostFragment = Navigation.findNavController(this, R.id.nav_host_fragment)
            val destination = navHostFragment.currentDestination
            // From the splash screen it moves forward to the tutorial. Anywhere else it pops back
            // to the tutorial and keeps it on top, because inclusive is false; if the tutorial is
            // not in the back stack, nothing is popped.
            if (destination != null && destination.id == R.id.splashFragment) {
                navHostFragment.navigate(R.id.action_splashFragment_to_tutorialFragment)
            } else {
                navHostFragment.popBackStack(R.id.tutorialFragment, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter)
        val factory = SubscriptionViewModelFactory(getAppFromActivity().mainComponent, 1)
        viewModel = ViewModelProvider(this, factory)[EnterViewModel::class.java]
        val navHostFragment =
            Navigation.findNavController(this, R.id.nav_host_fragment)
        viewModel.authResult.observe(
            this,
            ScreenObserver(this, navHostFragment)
        )
        viewModel.checkAuthState()
        val softInputVisibilityListener = object : VisibilityListener {
            override fun onChanged(isVisible: Boolean) {
                supportActionBar?.run {
                    if (isVisible) hide() else show()
                }
            }
        }
        val softInputMode = window.attributes.softInputMode
        val softInputAdjust = softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
        // Throws IllegalArgumentException when the adjust mode is ADJUST_NOTHING, because
        // layout-based keyboard detection needs the window to resize. For example, ADJUST_RESIZE
        // is 0x10, and 0x10 and 0x30 gives 0x10, which is not 0x30, so the check passes; only
        // ADJUST_NOTHING (0x30) fails it.
        require(
            softInputAdjust and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        ) { "Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized" }
        val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(CONTENT_ROOT_INDEX)
        val softInputLayoutListener =
            SoftInputLayoutListener(this, softInputVisibilityListener)
        // Each global layout pass of the content root lets the listener judge keyboard visibility
        // and report it to the action bar listener above.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(softInputLayoutListener)
        val softInputTracker: SoftInputTracker =
            SoftInputTracker(this, softInputLayoutListener)
        // Registered on the application, so the tracker receives lifecycle callbacks for every
        // activity; this activity is passed in twice.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker(softInputTracker, this, this))
    }

}
