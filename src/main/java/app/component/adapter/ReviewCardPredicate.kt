/*
 * Predicate matching DefaultComponent items by type; list and position are ignored.
 */
package app.component.adapter

import app.component.DefaultComponent

val ReviewCardPredicate = { item: Any, items: List<Any>, position: Int ->
    item is DefaultComponent
}
