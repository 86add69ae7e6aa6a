/*
 * Restores purchases through the view model's repository and posts the status to restoreResult.
 */
package app.subscription

class RestoreSubscriptionAction(
    private val viewModel : SubscriptionViewModel
) {
     suspend fun run() {
        val result = viewModel.subscriptionInteractor.restorePurchases()
        viewModel.restoreResult.postValue(result)
    }
}
