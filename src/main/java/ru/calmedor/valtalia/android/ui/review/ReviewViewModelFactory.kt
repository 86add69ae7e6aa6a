/*
 * Adapts the injected factory to ViewModelProvider, passing the fragment's uid and
 * selectedComponent when a view model is created.
 */
package ru.calmedor.valtalia.android.ui.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReviewViewModelFactory(
	private val fragment: ReviewFragment
): ViewModelProvider.Factory {

	override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
		with(fragment) {
			viewModelFactory.create(uid, selectedComponent)
		} as VM
}
