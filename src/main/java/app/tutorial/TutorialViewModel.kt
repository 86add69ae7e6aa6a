/*
 * On construction, logs the tutorial screen to analytics and publishes a state with five resource
 * strings. The base starts with a null state, which init replaces.
 */
package app.tutorial

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import app.mvi.StateViewModel
import app.resources.ResourceProvider
import ru.calmedor.valtalia.android.R

class TutorialViewModel(
        resourceManager: ResourceProvider,
        analyticsManager: AnalyticsManager
) : StateViewModel<TutorialViewState>(null) {

    init {
        analyticsManager.logEvent(AnalyticsScreen.TUTORIAL_SCREEN)
        // Strings are resolved only once here, so text shown later does not follow resource
        // changes until a new view model exists.
        val tutorialItems = listOf(
                resourceManager.getString(R.string.tutorial_item_1),
                resourceManager.getString(R.string.tutorial_item_2),
                resourceManager.getString(R.string.tutorial_item_3),
                resourceManager.getString(R.string.tutorial_item_4),
                resourceManager.getString(R.string.tutorial_item_5)
        )
        stateLiveData.value = TutorialViewState(tutorialItems)
    }
}
