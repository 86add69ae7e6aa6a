/*
 * Purchase flow states, each a singleton object, so when and identity checks need no allocation.
 */
package app.data.loader

sealed class PurchaseState {
    object Loading : PurchaseState()
    object Idle : PurchaseState()
    object Cancelled : PurchaseState()
    object Restored : PurchaseState()
    object Failed : PurchaseState()
    object Empty : PurchaseState()
}
