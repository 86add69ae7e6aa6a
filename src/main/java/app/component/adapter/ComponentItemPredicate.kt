/*
 * Predicate selecting ComponentDescriptionUi items by type alone, ignoring list and position.
 */
package app.component.adapter

import app.component.ComponentDescriptionUi

val ComponentItemPredicate = { item: Any, items: List<Any>, position: Int ->
    item is ComponentDescriptionUi
}
