/*
 * Supplies ServiceInfoPresenter by returning whatever the fragment's injected Provider gives,
 * whatever modelClass is asked for.
 */
package ru.calmedor.valtalia.android.ui.service

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ServiceInfoViewModelFactory (private val fragment: ServiceInfoFragment) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return fragment.viewModelProvider.get() as T
    }
}
