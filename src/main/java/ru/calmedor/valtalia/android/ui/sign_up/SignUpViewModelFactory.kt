/*
 * Builds the sign-up ViewModel from the fragment's injected Provider and ignores modelClass.
 */
package ru.calmedor.valtalia.android.ui.sign_up

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SignUpViewModelFactory(private val fragment: SignUpFragment) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return fragment.viewModelProvider.get() as VM
    }
}
