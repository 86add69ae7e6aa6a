/*
 * View event carrying a CompositeFilter, which FilterKeyBundle puts into a Bundle under
 * filter_key.
 */
package filter.list

import app.filter.CompositeFilter
import app.mvi.ViewEvent

class FilterAction(val filter: CompositeFilter) : ViewEvent
