/*
 * Builds ReviewListViewModel with the component, filter and type it was given, so the model can
 * take constructor arguments.
 */
package app.reviews

import app.filter.ReviewListType
import app.filter.ReviewListFilter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.FeatureSet

class ReviewViewModelFactory(
    private val component: FeatureSet,
    private val filter: ReviewListFilter,
    private val type: ReviewListType,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This accepts ReviewListViewModel or any supertype of it, such as ViewModel itself. Any
        // other class throws.
        if (modelClass.isAssignableFrom(ReviewListViewModel::class.java)) {
            return ReviewListViewModel(component, filter, type) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
