/*
 * Builds ComponentViewModel through the injected factory, keyed by the fragment's component uid.
 */
package ru.calmedor.valtalia.android.ui.component_descr

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ComponentViewModelFactory(
    private val fragment: ComponentFragment
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        // The requested class is ignored. The uid is read once, when ViewModelProvider first
        // creates the model.
        return fragment.viewModelFactory.create(fragment.componentUid) as VM
    }
}
