/*
 * Gives ViewModelProvider the MenuPresenter from MainMenuFragment's injected provider, which must
 * be injected before the first request.
 */
package ru.calmedor.valtalia.android.ui.main_menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainMenuViewModelFactory(
    private val fragment: MainMenuFragment
) : ViewModelProvider.Factory {

    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return fragment.viewModelProvider.get() as VM
    }
}
