package app.filter

import android.text.Spannable

/**
 * composition and byComposition carry styling built by toReviewForUI.
 */
data class ReviewUI(val uid: String, val alias: String,
                    val name: String, val brand: String, val rating: String,
                    val country: String, val recommendation: String = "",
                    val composition: Spannable, val byComposition: Spannable,
                       val images: List<String> = listOf(),
                       val features: FeaturesForUI)
