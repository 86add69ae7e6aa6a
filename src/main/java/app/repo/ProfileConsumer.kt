/*
 * Forwards each emitted ComponentViewState to the view model's setState, so subscribing it to a
 * state stream drives the card.
 */
package app.repo

import app.component.adapter.ComponentViewModel
import app.component.adapter.ComponentViewState
import io.reactivex.functions.Consumer

/** Shows each state of the component card. */
class ProfileConsumer(private val viewModel: ComponentViewModel) : Consumer<ComponentViewState> {
    override fun accept(state: ComponentViewState) = viewModel.setState(state)
}
