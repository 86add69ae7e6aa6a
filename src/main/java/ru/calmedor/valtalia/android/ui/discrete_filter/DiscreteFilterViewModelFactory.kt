/*
 * Creates the fragment's view model by passing its filterArgument to the injected factory.
 */
package ru.calmedor.valtalia.android.ui.discrete_filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class DiscreteFilterViewModelFactory(
    private val fragment: DiscreteFilterFragment
) : ViewModelProvider.Factory {

    /**
     * The result is cast unchecked to whatever class was requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = fragment.viewModelFactory.create(fragment.filterArgument) as VM

}
