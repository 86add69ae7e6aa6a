/*
 * One-off event carrying the rebuilt filter that an apply click produces.
 */
package app.filter2

import app.filter.CompositeFilter
import app.mvi.ViewEvent

class FilterUpdateEffect(
    val filter: CompositeFilter
) : ViewEvent
