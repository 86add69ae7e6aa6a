/*
 * Reads a Review's display fields once at construction and builds its icon path from the image
 * base and the review uid.
 */
package app.filter

import app.component.ComponentMarker

class ReviewItem(
    review: Review,
    imageUrl: String = "https://media-host.example/images",
) :
    Amount, ComponentMarker {

    val uid: String = review.uid
    val name: String = review.name
    val alias: String = review.alias
    val country = review.country
    val rating = review.rating
    val isFavorite = review.isFavorite
    /**
     * A base of B and a uid of 42 give B/42/icon.jpg.
     */
    val icon: String = "$imageUrl/${review.uid}/icon.jpg"
    val free = review.free
    val brand = review.brand
    val date = review.date
}
