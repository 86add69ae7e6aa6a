/*
 * Function object that shows each message it receives in the fragment's error dialog.
 */
package app.subscription

import ru.calmedor.valtalia.android.ui.subscription.SubscriptionFragment

class SubscriptionMessageCallback(
    private val fragment: SubscriptionFragment
) : (String) -> Unit {
    override fun invoke(msg: String) {
        fragment.showErrorDialog(msg)
    }
}
