/*
 * Adapts a Boolean lambda to the navigation Up callback and returns the lambda's result as whether
 * Up was handled.
 */
package ui

import androidx.navigation.ui.AppBarConfiguration

/** What Up does where the navigation graph has nowhere to go. */
class NavigateUpListener(private val fallback: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp() = fallback()
}
