/*
 * Puts two review-list steps in one object. The two-argument apply narrows the reviews to a search
 * query. The one-argument apply turns the result into list rows and gates paid reviews by list
 * type.
 */
package app.data.loader

import app.filter.Amount
import app.filter.FixedAmount
import app.filter.Review
import app.filter.ReviewListType
import app.filter.ReviewItem
import app.filter.ScaledAmount
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

/**
 * The review list's steps for one list type. Kind 0 keeps the reviews whose alias, name or brand
 * contains the search query. Kind 1 turns reviews into rows: on the filtered and favorites lists the
 * paid reviews are left out and counted in one banner, on the others they stay as locked rows.
 */
class CallbackHolder(
    private val viewModel: ProductListViewModel,
    private val type: ReviewListType,
    private val kind: Int
) : BiFunction<List<Review>, String, List<Review>>, Function<List<Review>, List<Amount>> {

    /**
     * An empty query returns the input list itself. Matching is a case-insensitive substring test
     * on alias, name or brand; for example, the query "ros" keeps a review whose brand is "Rose".
     */
    override fun apply(reviews: List<Review>, query: String): List<Review> =
        if (query.isEmpty()) reviews
        else reviews.filter { review ->
            listOf(review.alias, review.name, review.brand).any { it.contains(query, ignoreCase = true) }
        }

    /**
     * Free reviews keep their input order. For example, with 5 reviews of which 2 are paid:
     * Filtered gives 3 ReviewItems then ScaledAmount(2), Favorites gives 3 ReviewItems then
     * FixedAmount(2), and any other type gives 5 ReviewItems.
     */
    override fun apply(reviews: List<Review>): List<Amount> {
        val (free, paid) = reviews.partition { it.free }
        return when {
            paid.isEmpty() || (type != ReviewListType.Filtered && type != ReviewListType.Favorites) ->
                reviews.map { ReviewItem(it) }
            type == ReviewListType.Filtered -> free.map { ReviewItem(it) } + ScaledAmount(paid.size)
            else -> free.map { ReviewItem(it) } + FixedAmount(paid.size)
        }
    }
}
