/*
 * Commands for the home screen, and a ViewModel that logs the main-menu screen once on creation
 * and passes dispatched commands back through a LiveEvent that the screen observes.
 */
package presentation

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.loader.DataLoader
import app.mvi.LiveEvent
import app.session.AppDependencies
import ru.calmedor.valtalia.android.core.mvvm.ViewCommand

/** Ask to log out. */
object LogoutCommand : ViewCommand

/** Offer the app to share. */
object ShareAppCommand : ViewCommand

/** Ask the store for a rating of the app. */
object RequestReviewCommand : ViewCommand

/**
 * The home screen's presenter: it hands the screen's commands back to it and gives it the data
 * loader and what the review prompt is gated on.
 */
class MenuPresenter(
    val analyticsManager: AnalyticsManager,
    val dataLoader: DataLoader,
    val reviewHelper: AppDependencies
) : ViewModel() {
    private val events = LiveEvent<ViewCommand>()

    init {
        // Runs once per presenter instance, so a newly created presenter logs the screen again.
        analyticsManager.logEvent(AnalyticsScreen.MAIN_MENU_SCREEN)
    }

    fun dispatch(command: ViewCommand) {
        events.value = command
    }

    /**
     * Exposed as read-only LiveData, so only dispatch can emit.
     */
    fun viewEvents(): LiveData<ViewCommand> = events
}
