package app.valtalia.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.loader.SubscriptionStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits 300 ms before reading the subscription status. A status that is neither Subscribed nor
 * NotSubscribed leaves the stored subscriber flag as it was.
 */
fun EnterViewModel.checkAuthState() {
    viewModelScope.launch {
        delay(300)
        val status = subscriptionInteractor.getSubscriptionStatus()
        when (status) {
            is SubscriptionStatus.Subscribed -> {
                preferences.isSubscriber = true
            }

            is SubscriptionStatus.NotSubscribed -> {
                preferences.isSubscriber = false
            }

            else -> Unit
        }
        if (authInteractor.getCurrentUser() == null) {
            authResult.postValue(false)
        } else {
            // Customer info is fetched only for a signed-in user, and before true is posted.
            subscriptionInteractor.getCustomerInfo()
            authResult.postValue(true)
        }
    }
}
