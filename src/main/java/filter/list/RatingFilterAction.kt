/*
 * View event carrying a RatingFilter, which RatingFilterBundle puts into a Bundle under
 * rating_filter_key.
 */
package filter.list

import app.filter.RatingFilter
import app.mvi.ViewEvent

class RatingFilterAction(val filter: RatingFilter) : ViewEvent
