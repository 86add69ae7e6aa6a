/*
 * Keeps the service info screen state, starting from the section's items. On creation it logs the
 * screen, then subscribes to two text streams. Each value from getTitles becomes the
 * CONFIG_VERSION item's subtitle, and each value from getSubtitles becomes the SUBSCRIPTION_STATUS
 * item's subtitle. Stream errors are only logged, and the subscriptions are kept in disposables.
 */
package app.serviceinfo

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import app.data.loader.TextSource
import app.mvi.StateViewModel
import app.rx.subscribeBy
import app.settings.ServiceItem
import app.settings.ServiceSection
import app.settings.ServiceType
import timber.log.Timber

class ServiceInfoPresenter(
    analyticsManager: AnalyticsManager,
    content: ServiceSection,
    serviceInfoInteractor: TextSource,
) : StateViewModel<ServiceInfoViewState>(
    ServiceInfoViewState(items = content.items)
) {

    init {
        analyticsManager.logEvent(AnalyticsScreen.SERVICE_INFO_SCREEN)

        serviceInfoInteractor.getTitles()
                .subscribeBy(onError = Timber::e) {
                    updateItemSubtitle(ServiceType.CONFIG_VERSION, it)
                }
            .let(disposables::add)

        serviceInfoInteractor.getSubtitles()
            .subscribeBy(onError = Timber::e) {
                updateItemSubtitle(ServiceType.SUBSCRIPTION_STATUS, it)
            }
            .let(disposables::add)
    }

    /**
     * Replaces the subtitle of the first item of the given type in a copy of the current list,
     * keeping its title and position. For example, with items [config, status], updating
     * SUBSCRIPTION_STATUS to "x" rebuilds the item at index 1. If no item has the type, the state
     * is left unchanged. A null state throws.
     */
    fun updateItemSubtitle(type: ServiceType, subtitle: String) {
        val items = requireNotNull(stateLiveData.value)
                .items
                .toMutableList()

        val index = items.indexOfFirst { it.type == type }

        if (index == -1) return

        with(items.removeAt(index)) {

            val newModel = ServiceItem(
        type = type,
        title = title,
        subtitle = subtitle
    )

            items.add(index, newModel)
        }

        updateState {
            ServiceInfoViewState(items)
        }
    }
}
