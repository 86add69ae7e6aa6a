/*
 * Info tab state and commands: the view model keeps only the section's visible items, fixed at
 * construction, and routes each row command back to the screen through a LiveEvent.
 */
package ru.calmedor.valtalia.android.ui.info

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mvi.LiveEvent
import app.mvi.ViewState
import app.settings.SettingsItem
import app.settings.SettingsSection
import ru.calmedor.valtalia.android.core.mvvm.ViewCommand

/** The rows of the info tab that are shown. */
data class InfoViewState(val items: List<SettingsItem>) : ViewState

/**
 * Stateless singletons, one instance per row action, so comparing two commands compares identity.
 */
object OpenAboutAppCommand : ViewCommand
object OpenInstagramCommand : ViewCommand
object OpenPartnersCommand : ViewCommand
object OpenTermsOfUseCommand : ViewCommand
object OpenPrivacyPolicyCommand : ViewCommand
object WriteEmailCommand : ViewCommand
object OpenServiceInfoCommand : ViewCommand

/**
 * The info tab: its visible rows, and the commands its rows send back to it.
 */
class InfoViewModel(val analytics: AnalyticsManager, section: SettingsSection) : ViewModel() {
    /**
     * The filter runs once, so the list reflects each item's visibility as it was when the view
     * model was created.
     */
    private val state = MutableLiveData(InfoViewState(section.items.filter { it.visible }))
    private val commandEvents = LiveEvent<ViewCommand>()

    val viewState: LiveData<InfoViewState> get() = state
    val commands: LiveData<ViewCommand> get() = commandEvents

    init {
        // Logged once per view model instance.
        analytics.logEvent(AnalyticsScreen.INFO_SCREEN)
    }

    /**
     * The only way a command reaches commandEvents, since the screen sees it only as read-only
     * LiveData.
     */
    fun sendCommand(command: ViewCommand) {
        commandEvents.value = command
    }
}
