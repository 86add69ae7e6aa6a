/*
 * Passes each message string to the fragment, which shows it in an error dialog.
 */
package app.subscription

import ru.calmedor.valtalia.android.ui.subscription.SubscriptionFragment

class SubscriptionMessageHandler(
    private val fragment: SubscriptionFragment,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        fragment.showErrorDialog(msg)
    }
}
