/*
 * Turns Review records into data ready for display. sortReviews orders a list by the chosen
 * ReviewSorting, and toBrands groups reviews into Brand entries with a count and a recency flag.
 * toReviewForUI builds a ReviewUI whose composition texts are styled Spannables and whose feature
 * fields are names resolved from caller-supplied catalogs. Every lookup matches by uid, so uids
 * with no match are dropped without error.
 */
package app.filter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.component.Component
import sorting.ReviewSorting
import java.util.Locale

/**
 * Holds text already formatted for display; the strings in features are lowercase, comma-joined
 * names from createFeature.
 */
data class ReviewUI(val uid: String, val alias: String,
                    val name: String, val brand: String, val rating: String,
                    val country: String, val recommendation: String = "",
                    val composition: Spannable, val byComposition: Spannable,
                       val images: List<String> = listOf(),
                       val features: FeaturesForUI)

/**
 * The receiver is read as epoch seconds. It returns true only when positive and later than now
 * minus 14 days (1,209,600 s), so zero is never new and a future value always is.
 */
fun Long.isNewReview(): Boolean {
    val now = System.currentTimeMillis() / 1000
    val twoWeeksInterval = 60 * 60 * 24 * 14
    return this > 0 && this + twoWeeksInterval > now
}

/**
 * Colours the full length of the text; toReviewForUI applies it on top of the bold span.
 */
private fun Spannable.selectTextWithColor() {
    val color = 0xFFEC407A.toInt()
    val span = ForegroundColorSpan(color)
    this.setSpan(span, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * The first alias sort sets a baseline order, and because Kotlin's sorts are stable, reviews tied
 * on rating or date stay alphabetical.
 */
fun List<Review>.sortReviews(reviewSorting: ReviewSorting): List<Review> {
    val sorted = this.sortedBy { it.alias.toLowerCase() }.let {
        when (reviewSorting) {
            ReviewSorting.ByNameA -> {
                it.sortedBy { it.alias.toLowerCase() }
            }
            ReviewSorting.ByNameZ -> {
                it.sortedByDescending { it.alias.toLowerCase() }
            }
            ReviewSorting.ByRatingUp -> {
                it.sortedBy { it.rating }
            }
            ReviewSorting.ByRatingDown -> {
                it.sortedByDescending { it.rating }
            }
            ReviewSorting.ByDate -> {
                it.sortedByDescending { it.date }
            }
        }
    }
    // ByDate skips the free-first pass, so the newest review stays on top whether or not it is
    // free.
    if (reviewSorting == ReviewSorting.ByDate) {
        return sorted
    }
    // Free reviews go first, keeping the order chosen above
    return sorted.sortedBy { !it.free }
}

/**
 * Groups on the exact, case-sensitive brand string; mutableMapOf keeps insertion order, so brands
 * come out in first-seen order.
 */
fun List<Review>.toBrands(): List<Brand> {
    val map = mutableMapOf<String, MutableList<Review>>()
    this.forEach { review ->
        if (map.containsKey(review.brand)) {
            map[review.brand]?.add(review)
        } else {
            map[review.brand] = mutableListOf(review)
        }
    }
    return map.map {
        // hasUpdates is true when at least one review of the brand passes isNewReview.
        Brand(name = it.key, reviewAmount = it.value.size, hasUpdates = it.value.any { review -> review.date.isNewReview() })
    }
}

fun Review.toReviewForUI(components: List<Component>, features: ProductFeatures, selectedComponent: String? = null): ReviewUI {
    val composition = SpannableStringBuilder()
    this.composition.forEachIndexed { index, text ->
        val spannable = SpannableString(text.trim().replace("\n", "").trimEnd('.'))
        composition.append(spannable)
        if (index != this.composition.lastIndex) {
            composition.append(", ")
        }
    }
    val byComposition = SpannableStringBuilder()
    this.by_composition.forEachIndexed { index, componentUid ->
        val component = components.firstOrNull { it.uid == componentUid }
        if (component != null) {
            // Uses at most three names and three aliases, each group joined with " / ".
            val name = component.name.joinToString(separator = " / ", limit = 3, truncated = "") + " / " +
                    component.alias.joinToString(separator = " / ", limit = 3, truncated = "")
            val spannable = SpannableString(name)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Only the component whose uid equals selectedComponent gets the extra colour.
            if (component.uid == selectedComponent) {
                spannable.selectTextWithColor()
            }
            byComposition.append(spannable)
            // The purpose goes on its own line ending in exactly one period: "Soothes" and
            // "Soothes.." both become "Soothes.".
            byComposition.append("\n" + component.purpose.trimEnd('.') + ".")
            if (index != this.by_composition.lastIndex) {
                byComposition.append("\n\n")
            }
        }
    }
    val age = this.age.createFeature(features.ages)
    val skinType = this.skin_types.createFeature(features.skin_types)
    val skinCondition = this.skin_conditions.createFeature(features.skin_conditions)
    val localization = this.localization.createFeature(features.localization)
    val need = this.needs.createFeature(features.needs)
    val purpose = this.purpose.createFeature(features.purpose)
    val featuresForUI = FeaturesForUI(ages = age, skinTypes = skinType, skinConditions = skinCondition,
        localization = localization, needs = need, purpose = purpose)
    return ReviewUI(uid = this.uid, alias = this.alias, name = this.name, brand = this.brand, rating = this.rating,
        country = this.country, recommendation = this.recommendation,
        composition = SpannableString.valueOf(composition),
        byComposition = SpannableString.valueOf(byComposition),
        features = featuresForUI,
        images = this.images)
}

/**
 * Names are joined with the default ", " separator and lowercased in the device locale; an empty
 * or fully unmatched list gives "".
 */
private fun List<String>.createFeature(allFeatures: List<ProductFeature>): String {
    return this.mapNotNull { uid -> allFeatures.firstOrNull { it.uid == uid } }
        .joinToString(transform = { it.name }).toLowerCase(Locale.getDefault())
}
