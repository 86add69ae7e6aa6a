/*
 * Shows the subscription screen. In onActivityCreated it registers the activity with the
 * component, injects fields, builds the view model, and binds the view model's LiveData to
 * observers and the list adapter. Tapping a row looks up the package at that position in the
 * current Success state and starts a purchase in the view model's scope. Navigation from this
 * screen goes through navigateIfOnSubscription, which acts only while the subscription fragment is
 * the current destination.
 */
package ru.calmedor.valtalia.android.ui.subscription

import ui.adapters.SubscriptionAdapter
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.loader.PurchaseRepository
import app.data.loader.PackagesState
import javax.inject.Inject
import kotlinx.android.synthetic.main.subscription_fragment.*
import kotlinx.coroutines.launch
import ru.calmedor.valtalia.android.R
import subscription.SubscriptionClickListener
import subscription.SubscriptionObserver
import app.subscription.SubscriptionViewModel
import app.subscription.SubscriptionViewModelFactory
import ui2.getAppFromActivity
import ui2.getAppFromFragment
import ui2.getMainActivity

class SubscriptionFragment : Fragment(R.layout.subscription_fragment) {

    /**
     * Assigned in onActivityCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SubscriptionViewModel

    /**
     * Filled by mainComponent.inject(this) in onActivityCreated, not through a constructor.
     */
    @Inject
    lateinit var navigator: PurchaseRepository
    internal val adapter = SubscriptionAdapter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Hands the hosting activity to the activity component before the inject call below runs.
        val activity = getMainActivity()
        activity
            .getAppFromActivity()
            .mainComponent
            .activityComponent
            .setActivityProvider(activity)

        getMainActivity().supportActionBar?.title = getString(R.string.subscription_title)

        getAppFromFragment()
            .mainComponent
            .inject(this)

        val viewModelFactory =
            SubscriptionViewModelFactory(getAppFromFragment().mainComponent, 0)
        // The view model is stored in this fragment's ViewModelStore, so the same instance comes
        // back after a configuration change.
        viewModel = ViewModelProvider(this, viewModelFactory)[SubscriptionViewModel::class.java]

        // Tying observers to viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner, SubscriptionObserver(this, 0))

        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )

        // Taps outside a Success state, or at a missing index (for example position 5 with 3
        // packages), do nothing because getOrNull yields null.
        adapter.onPositionClick = { position ->
            (viewModel.uiState.value as? PackagesState.Success)?.packages?.getOrNull(position)?.let {
                // Runs in viewModelScope, so the purchase is cancelled when the view model is
                // cleared, not when the view goes away.
                viewModel.viewModelScope.launch { viewModel.purchase(it) }
            }
        }

        termsOfUseView.setOnClickListener(SubscriptionClickListener(this, 0))
        privacyPolicyView.setOnClickListener(SubscriptionClickListener(this, 1))
        restoreView.setOnClickListener(SubscriptionClickListener(this, 2))

        viewModel.purchaseResult.observe(viewLifecycleOwner, SubscriptionObserver(this, 1))
        viewModel.restoreResult.observe(viewLifecycleOwner, SubscriptionObserver(this, 2))
    }

    companion object {
        /**
         * Opens the error dialog with the text under the key "msg", subject to the same
         * current-destination check.
         */
        fun SubscriptionFragment.showErrorDialog(msg: String) =
            navigateIfOnSubscription(
                R.id.action_subscriptionFragment_to_errorDialog,
                bundleOf(Pair("msg", msg))
            )
    }

    /**
     * If another destination is already on top, for example after a fast double tap, navigate
     * could throw because the action is unknown there, so the call is dropped instead.
     */
    fun navigateIfOnSubscription(actionId: Int, bundle: Bundle?) {
        if (findNavController().currentDestination?.id == R.id.subscriptionFragment) {
            findNavController().navigate(actionId, bundle)
        }
    }
}
