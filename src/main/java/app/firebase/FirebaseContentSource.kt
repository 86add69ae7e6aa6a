/*
 * Reads each content node once through a suspending wrapper over a single-value listener and maps
 * the snapshot to model classes. Favorites live as child keys under users/<uid>/favorites in the
 * user database. A read suspends until the database answers and throws the database's error if the
 * read is cancelled.
 */
package app.firebase

import app.component.Component
import app.filter.Config
import app.filter.ProductFeatures
import app.filter.Review
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The subscriber's content: config, reviews, components and filters from the content database,
 * and the signed-in user's favorites in the user database.
 */
class FirebaseContentSource(
    private val contentDb: FirebaseDatabase,
    private val userDb: FirebaseDatabase,
    private val auth: FirebaseAuth
) {
    /**
     * Null when the node is absent.
     */
    suspend fun getConfig(): Config? = read(contentDb.getReference("config")).getValue(Config::class.java)

    /**
     * Children that do not map to a Review are dropped by mapNotNull, and an absent node gives an
     * empty list.
     */
    suspend fun getReviews(): List<Review> =
        read(contentDb.getReference("reviews")).children.mapNotNull { it.getValue(Review::class.java) }

    suspend fun getComponents(): List<Component> =
        read(contentDb.getReference("components")).children.mapNotNull { it.getValue(Component::class.java) }

    suspend fun getFilters(): ProductFeatures =
        read(contentDb.getReference("filters")).getValue(ProductFeatures::class.java) ?: ProductFeatures()

    /**
     * Only the child keys are kept; the stored timestamps are ignored.
     */
    suspend fun getFavorites(): Set<String> = read(favorites()).children.mapNotNull { it.key }.toSet()

    fun addFavorite(uid: String) {
        // The value is the current time in whole seconds. The returned task is not awaited, so the
        // call returns before the write completes.
        favorites().child(uid).setValue(System.currentTimeMillis() / 1_000)
    }

    fun removeFavorite(uid: String) {
        favorites().child(uid).removeValue()
    }

    /**
     * Throws IllegalStateException when no user is signed in, so every favorites call needs a
     * signed-in user.
     */
    private fun favorites(): DatabaseReference =
        userDb.getReference("users").child(checkNotNull(auth.currentUser) { "no signed-in user" }.uid).child("favorites")

    /**
     * suspendCoroutine resumes exactly once, from whichever listener callback fires.
     */
    private suspend fun read(reference: DatabaseReference): DataSnapshot = suspendCoroutine { continuation ->
        reference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = continuation.resume(snapshot)

            override fun onCancelled(error: DatabaseError) = continuation.resumeWithException(error.toException())
        })
    }
}
