/*
 * Result of a subscription check: subscribed, not subscribed, or the failure.
 */
package app.data.loader

sealed class SubscriptionStatus {
    object Subscribed : SubscriptionStatus()
    object NotSubscribed : SubscriptionStatus()
    data class Error(val error: Exception) : SubscriptionStatus()
}
