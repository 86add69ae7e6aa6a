/*
 * Matches any item that is a ComponentUi, ignoring the list and position.
 */
package componentlist

import app.component.ComponentUi

object IsComponentPredicate : ((Any?, List<Any?>, Int) -> Boolean) {

    override fun invoke(item: Any?, items: List<Any?>, position: Int) = item is ComponentUi

}
