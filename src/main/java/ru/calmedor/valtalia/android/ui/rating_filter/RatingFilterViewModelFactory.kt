package ru.calmedor.valtalia.android.ui.rating_filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the rating filter view model by passing the fragment's argument filter to its injected
 * factory, then casts the result unchecked to the requested type.
 */
class RatingFilterViewModelFactory(private val fragment: RatingFilterFragment) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return fragment.viewModelFactory.create(fragment.args) as VM
    }
}
