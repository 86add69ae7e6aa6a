/*
 * Hands ViewModelProvider the FiltersViewModel from the fragment's injected provider, so it works
 * only after onAttach injection.
 */
package ru.calmedor.valtalia.android.ui.filter_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    private val fragment: FiltersFragment
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return fragment.viewModelProvider.get() as T
    }
}
