/*
 * Helpers shared by fragments. They wire a toolbar's up button to back navigation, navigate only
 * from an expected destination, build agreement text with clickable links, show auth errors in a
 * dialog and cast the host activity or application to the app's types. createAgreementText depends
 * on applyClickableSpan, which finds a phrase in the formatted text and lays a LinkSpan and a
 * colour span over it. The listener classes hold a fragment or activity and forward clicks to it.
 */
package ui2

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.auth.AuthError
import app.auth.getErrorMessage
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.ui.sign_up.SignUpFragment
import ru.calmedor.valtalia.android.ui.doc_viewer.DocViewerFragment
import kotlinx.android.synthetic.main.doc_viewer_fragment.webView
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.calmedor.valtalia.android.App
import ru.calmedor.valtalia.android.ui.activity.EnterActivity
import ru.calmedor.valtalia.android.ui.activity.MainActivity

fun Fragment.setupToolbar(toolbar: Toolbar) {
    // If the host is not an AppCompatActivity, nothing is set up, not even the navigation
    // listener.
    val appCompatActivity = activity as? AppCompatActivity
    if (appCompatActivity != null) {
        appCompatActivity.setSupportActionBar(toolbar)
        appCompatActivity.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            // The title is cleared so the action bar shows no text next to the up arrow.
            it.title = ""
        }
        toolbar.setNavigationOnClickListener(BackNavigationListener(appCompatActivity))
    }
}

fun Fragment.invokeIfNotChangingConfigurations(block: () -> Unit) {
    // With no attached activity the early return skips the block, and a configuration change such
    // as a rotation skips it as well.
    val isChangingConfigurations = activity?.isChangingConfigurations ?: return
    if (!isChangingConfigurations) {
        block()
    }
}

/**
 * densityDpi divided by 160 gives the scale factor. For example, 8 dp at 480 dpi gives 8 * 480 /
 * 160 = 24 px, and toInt truncates any fraction.
 */
fun dpToPx(fragment: Fragment, dp: Int) =
    (dp.toFloat() * fragment.resources.displayMetrics.densityDpi / 160f).toInt()

fun Activity.getAppFromActivity() = application as App

/**
 * The !! throws when the dialog is not attached to an activity.
 */
fun DialogFragment.getAppFromDialog() = activity!!.application as App

fun Fragment.getAppFromFragment() = activity!!.application as App

fun Fragment.getEnterActivity() = activity as EnterActivity

fun Fragment.getMainActivity() = activity as MainActivity

fun applyClickableSpan(
    spannable: Spannable, clickableStr: String, color: Int,
    block: () -> Unit
) {
    // Only the first occurrence gets spans, and a phrase that is not found leaves the text
    // unchanged.
    val index = spannable.indexOf(clickableStr)
    if (index == -1) return
    val end = index + clickableStr.length
    if (end > spannable.length) return
    spannable.setSpan(
        LinkSpan(block), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // The colour span covers the same range as the link span, so the clickable phrase and its
    // colour line up exactly.
    spannable.setSpan(
        ForegroundColorSpan(color),
        index,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

fun Fragment.navigateIfCurrent(
    @IdRes destinationId: Int,
    @IdRes actionId: Int,
    argsProvider: (() -> Bundle)? = null
): Boolean {
    // When the current destination differs, for instance after a double tap already navigated
    // away, no action is fired and false is returned. argsProvider runs only when navigating.
    if (findNavController().currentDestination?.id == destinationId) {
        val args = argsProvider?.invoke()
        findNavController().navigate(actionId, args)
        return true
    }
    return false
}

/**
 * The agreement under an auth form: it names the form's button and links the terms of use and the
 * privacy policy.
 */
fun Fragment.createAgreementText(@StringRes buttonLabel: Int, onTerms: () -> Unit, onPrivacy: () -> Unit): CharSequence {
    val terms = getString(R.string.terms_of_use)
    val privacy = getString(R.string.privacy_policy)
    // The terms and privacy phrases are inserted into the format string here, so
    // applyClickableSpan below can find them in the final text.
    val text = SpannableString(getString(R.string.agreement_text, getString(buttonLabel), terms, privacy))
    val color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
    applyClickableSpan(text, terms, color, onTerms)
    applyClickableSpan(text, privacy, color, onPrivacy)
    return text
}

/** Shows why an auth call failed. */
fun Fragment.showAuthError(error: AuthError) {
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.dialog_title_error)
        .setMessage(getErrorMessage(error, resources))
        .setPositiveButton(R.string.ok, null)
        .show()
}

class SignUpClickListener(private val fragment: SignUpFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.viewModel.signUp()
}

class BackNavigationListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) = activity.onBackPressed()
}

/** Loads the document page again after an error. */
class RetryListener(private val fragment: DocViewerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        view.visibility = View.INVISIBLE
        // The retry view is hidden first, then the fragment's url is loaded again into its
        // webView.
        fragment.webView.loadUrl(fragment.url)
    }
}
