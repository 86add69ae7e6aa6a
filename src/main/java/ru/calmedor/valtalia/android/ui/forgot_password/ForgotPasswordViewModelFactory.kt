/*
 * Gives ViewModelProvider an instance from the fragment's injected Provider, ignores modelClass
 * and casts without a check, so injection must already be done.
 */
package ru.calmedor.valtalia.android.ui.forgot_password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class ForgotPasswordViewModelFactory(private val fragment: ForgotPasswordFragment)
    : ViewModelProvider.Factory {

    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return fragment.viewModelProvider.get() as VM
    }
}
