/*
 * Screen state pairing the search query with the components shown for it.
 */
package componentlist

import app.component.ComponentUi
import app.mvi.ViewState

class ComponentListState(
    val query: String = "",
    val components: List<ComponentUi>
) : ViewState
