/*
 * Runs both steps of the component card in one BiFunction, chosen by kind. Inputs are cast inside,
 * so callers must pass the pair that each kind expects. Kind 0 matches reviews to a component by
 * uid and marks the result activeOnly. Kind 1 turns that result and the config into rows.
 */
package app.data.loader

import app.component.Component
import app.component.ComponentMarker
import app.component.DefaultComponent
import app.component.EmptyComponent
import app.filter.Config
import app.filter.Review
import app.filter.ReviewItem
import io.reactivex.functions.BiFunction

/**
 * The component card's steps. Kind 0 keeps the reviews whose composition holds the component.
 * Kind 1 lays out the rows under the description: a header and the reviews, the locked ones left
 * out and replaced by the subscription card while the user is not a subscriber.
 */
@Suppress("UNCHECKED_CAST")
class ProfileTransform<A : Any, B : Any, R : Any>(@Suppress("unused") private val source: ProductDetailsSource, private val kind: Int) : BiFunction<A, B, R> {
    override fun apply(first: A, second: B): R = if (kind == 0) {
        val component = first as Component
        // A review is kept when its by_composition list holds the component's uid, not its name.
        val reviews = (second as List<Review>).filter { component.uid in it.by_composition }
        ProductDetailsSource.FilterInput(reviews, true) as R
    } else {
        val input = first as ProductDetailsSource.FilterInput
        val config = second as Config
        // With activeOnly true, a review goes to free only when it is free; with activeOnly false,
        // every review counts as free. For example, 4 reviews with 1 paid and activeOnly true give
        // the header, 3 ReviewItems, then DefaultComponent.
        val (free, paid) = input.withActiveIngredient.partition { it.free || !input.activeOnly }
        val items = mutableListOf<ComponentMarker>()
        // The header row is added only when there is at least one review, so no reviews give an
        // empty list.
        if (input.withActiveIngredient.isNotEmpty()) items += EmptyComponent
        items += free.map { ReviewItem(it, config.image_url) }
        if (paid.isNotEmpty()) items += DefaultComponent
        items as R
    }
}
