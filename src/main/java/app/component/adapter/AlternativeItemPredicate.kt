/*
 * Predicate matching only EmptyComponent items; list and position are ignored.
 */
package app.component.adapter

import app.component.EmptyComponent

val AlternativeItemPredicate = { item: Any, items: List<Any>, position: Int ->
    item is EmptyComponent
}
