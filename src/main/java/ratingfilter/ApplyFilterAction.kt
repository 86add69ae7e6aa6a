/*
 * View event carrying the adjusted RatingFilter that should be applied.
 */
package ratingfilter

import app.filter.RatingFilter
import app.mvi.ViewEvent

class ApplyFilterAction(val filter: RatingFilter) : ViewEvent
