/*
 * Mirrors each purchaser-info update into users/<uid>/subscription of the user database.
 */
package app.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.revenuecat.purchases.PurchaserInfo

/**
 * Keeps the signed-in user's subscription in the user database: the entitlement, whether it is
 * active, and the store the app was installed from.
 */
class PurchaserInfoListener(
    private val userDb: FirebaseDatabase,
    private val auth: FirebaseAuth,
    private val installerPackage: String
) {
    fun onPurchaserInfoUpdated(purchaserInfo: PurchaserInfo) {
        // Updates that arrive while no user is signed in are dropped.
        val user = auth.currentUser ?: return
        val entitlement = purchaserInfo.entitlements["content_subscription"]
        // setValue replaces the whole subscription node. A missing entitlement writes active as
        // false and product as null.
        userDb.getReference("users").child(user.uid).child("subscription").setValue(
            mapOf(
                "active" to (entitlement?.isActive == true),
                "product" to entitlement?.productIdentifier,
                "installer" to installerPackage
            )
        )
    }
}
