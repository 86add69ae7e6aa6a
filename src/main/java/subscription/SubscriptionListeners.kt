/*
 * Connects the subscription screen's taps and LiveData updates to the SubscriptionFragment. Each
 * of the two classes is told apart by an integer kind given at construction. A click either opens
 * a web page in another app or starts a restore in the fragment's view model scope. An observed
 * value either refills the fragment's package adapter or shows an error through showError, which
 * is passed showErrorDialog to display it.
 */
package subscription

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.data.loader.PurchaseInfoOutcome
import app.data.loader.PurchaseInfoStatus
import app.data.loader.PackagesState
import app.filter.Config
import kotlinx.coroutines.launch
import ru.calmedor.valtalia.android.ui.subscription.SubscriptionFragment
import ru.calmedor.valtalia.android.ui.subscription.SubscriptionFragment.Companion.showErrorDialog
import ui2.showError

/** Kind 0 opens the terms of use, 1 the privacy policy, 2 restores purchases. */
class SubscriptionClickListener(private val fragment: SubscriptionFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 or 1 restores, not only 2. The coroutine runs in viewModelScope,
        // so it is cancelled when the view model is cleared.
        when (kind) {
            0 -> open(Config.TERMS_OF_USE_URL)
            1 -> open(Config.PRIVACY_POLICY)
            else -> fragment.viewModel.viewModelScope.launch { fragment.viewModel.restore() }
        }
    }

    private fun open(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // When no activity can handle the URL the tap does nothing, which avoids the
        // ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(fragment.requireContext().packageManager) != null) fragment.startActivity(intent)
    }
}

/** Kind 0 lists the packages on offer; 1 and 2 report a failed purchase or restore. */
class SubscriptionObserver(private val fragment: SubscriptionFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val error = when (value) {
            is PackagesState -> {
                // Any state other than Success empties the list rather than keeping the previous
                // packages.
                fragment.adapter.packages = (value as? PackagesState.Success)?.packages.orEmpty()
                fragment.adapter.notifyDataSetChanged()
                null
            }
            is PurchaseInfoOutcome.Error -> value.exception
            is PurchaseInfoStatus.Error -> value.exception
            else -> null
        }
        if (error != null) showError(fragment.context, error) { fragment.showErrorDialog(it) }
    }
}
