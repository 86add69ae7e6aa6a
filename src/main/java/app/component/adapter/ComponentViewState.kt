/*
 * Immutable screen state: a title, empty by default, plus the component markers to list.
 */
package app.component.adapter

import app.component.ComponentMarker
import app.mvi.ViewState

class ComponentViewState(
    val title: String = "",
    imageUrl: String = "https://images.example/images",
    val items: List<ComponentMarker>
) : ViewState
