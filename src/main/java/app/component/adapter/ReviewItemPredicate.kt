/*
 * Predicate matching ReviewItem rows by type; list and position are unused.
 */
package app.component.adapter

import app.filter.ReviewItem

val ReviewItemPredicate = { item: Any, items: List<Any>, position: Int ->
    item is ReviewItem
}
