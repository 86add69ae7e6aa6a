/*
 * Holds the service rows to display, empty by default.
 */
package app.serviceinfo

import app.mvi.ViewState
import app.settings.ServiceItem

data class ServiceInfoViewState(
    val items: List<ServiceItem> = listOf()
) : ViewState
