/*
 * Builds the sign-in ViewModel from the fragment's injected Provider and ignores modelClass.
 */
package ru.calmedor.valtalia.android.ui.sign_in

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SignInViewModelFactory(private val fragment: SignInFragment) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return fragment.viewModelProvider.get() as VM
    }
}
