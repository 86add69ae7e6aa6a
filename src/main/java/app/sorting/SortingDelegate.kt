/*
 * Supplies the sorting dialog's radio options for reviews and brands and writes a chosen option
 * back to preferences. Each delegate maps enum values to ids as ordinal plus one, so ids start at
 * 1 and select reverses the mapping. options is a getter, so each read rebuilds the list with the
 * currently saved choice checked.
 */
package app.sorting

import android.content.res.Resources
import preferences.AppPreferencesStore
import ru.calmedor.valtalia.android.R
import sorting.BrandSorting
import sorting.ReviewSorting

/** One choice of the sorting dialog; the id is the radio button's id. */
class SortingOption(val id: Int, val label: String, val checked: Boolean)

/** What the sorting dialog offers, and where a choice is saved. */
interface SortingDelegate {
    val options: List<SortingOption>

    fun select(id: Int)
}

/** The review list's orders, saved in preferences.reviewSorting. */
class ReviewSortingDelegate(private val preferences: AppPreferencesStore, private val resources: Resources) : SortingDelegate {
    private val labels = mapOf(
        ReviewSorting.ByNameA to R.string.sort_by_name_a,
        ReviewSorting.ByNameZ to R.string.sort_by_name_z,
        ReviewSorting.ByDate to R.string.sort_by_date,
        ReviewSorting.ByRatingUp to R.string.sort_by_rating_up,
        ReviewSorting.ByRatingDown to R.string.sort_by_rating_down
    )

    override val options: List<SortingOption>
        get() = ReviewSorting.values().map {
            // labels.getValue throws if an enum value has no label, so a new sorting value needs a
            // map entry. The value with ordinal 2 gets id 3 and is checked when it equals the
            // saved choice.
            SortingOption(it.ordinal + 1, resources.getString(labels.getValue(it)), it == preferences.reviewSorting)
        }

    override fun select(id: Int) {
        // Id 3 maps back to values()[2]. An id of 0, or one above the value count, throws
        // ArrayIndexOutOfBoundsException.
        preferences.reviewSorting = ReviewSorting.values()[id - 1]
    }
}

/** The brand list's orders, saved in preferences.brandSorting. */
class BrandSortingDelegate(private val preferences: AppPreferencesStore, private val resources: Resources) : SortingDelegate {
    private val labels = mapOf(
        BrandSorting.ByName to R.string.sort_by_brand_name,
        BrandSorting.ByNameDesc to R.string.sort_by_brand_name_desc,
        BrandSorting.ByReviewAmount to R.string.sort_by_review_amount,
        BrandSorting.ByReviewAmountDesc to R.string.sort_by_review_amount_desc
    )

    override val options: List<SortingOption>
        get() = BrandSorting.values().map {
            // Same id rule as the review delegate; the label map likewise needs every BrandSorting
            // value.
            SortingOption(it.ordinal + 1, resources.getString(labels.getValue(it)), it == preferences.brandSorting)
        }

    override fun select(id: Int) {
        preferences.brandSorting = BrandSorting.values()[id - 1]
    }
}
