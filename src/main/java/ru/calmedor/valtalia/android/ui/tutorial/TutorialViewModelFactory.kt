/*
 * Ignores the requested class and returns whatever the fragment's injected Provider gives, cast to
 * the requested type.
 */
package ru.calmedor.valtalia.android.ui.tutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TutorialViewModelFactory(private val fragment: TutorialFragment) :
    ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        @Suppress("UNCHECKED_CAST")
        return fragment.viewModelProvider.get() as VM
    }
}
