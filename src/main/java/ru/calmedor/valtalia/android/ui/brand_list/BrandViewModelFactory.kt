/*
 * Supplies BrandViewModel instances from the fragment's injected provider and ignores the
 * requested class.
 */
package ru.calmedor.valtalia.android.ui.brand_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BrandViewModelFactory(private val fragment: BrandListFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        // The fragment's provider must already be set, which onAttach does before the view model
        // is first read.
        return fragment.viewModelProvider.get() as VM
    }
}
