package filter.list

import app.filter.ReviewListType
import app.filter.ReviewListFilter
import app.mvi.ViewEvent

/**
 * Detail may be null. All three fields pass unchanged to ReviewListFragment.createArguments.
 */
class ReviewListParams(val type: ReviewListType, val title: String, val detail: ReviewListFilter?) : ViewEvent
