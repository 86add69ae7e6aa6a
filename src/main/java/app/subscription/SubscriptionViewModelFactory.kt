/*
 * Creates view models for several screens from one MainComponent, choosing the class by the
 * variant number and not by the requested class alone. Variants 0, 1 and 2 give
 * SubscriptionViewModel, EnterViewModel and SplashViewModel, and any other number gives
 * MainViewModel. The requested class must be assignable from that variant's class, or creation
 * throws IllegalArgumentException.
 */
package app.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.di.MainComponent
import app.valtalia.viewmodel.EnterViewModel
import app.valtalia.viewmodel.MainViewModel
import app.valtalia.viewmodel.SplashViewModel

class SubscriptionViewModelFactory(private val component: MainComponent, private val variant: Int) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // For example, variant 1 with SplashViewModel requested throws, even though this factory
        // can build SplashViewModel under variant 2.
        return when (variant) {
             0-> if (modelClass.isAssignableFrom(SubscriptionViewModel::class.java)) {
                SubscriptionViewModel(component) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }

             1-> if (modelClass.isAssignableFrom(EnterViewModel::class.java)) {
                EnterViewModel(component) as T
            } else {
                throw IllegalArgumentException("Unknown view model class")
            }

             2-> if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
                SplashViewModel(component) as T
            } else {
                throw IllegalArgumentException("Unknown view model class")
            }
            else -> if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
                MainViewModel(component) as T
            } else {
                throw IllegalArgumentException("Unknown view model class")
            }
        }
    }
}
