/*
 * Lets ViewModelProvider get the list view model from the fragment's viewModelProvider whatever
 * class is requested, so viewModelProvider must be set before the first request.
 */
package ru.calmedor.valtalia.android.ui.component_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactory(
    private val fragment: ComponentListFragment
) : ViewModelProvider.Factory {

    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return fragment.viewModelProvider.get() as VM
    }
}
