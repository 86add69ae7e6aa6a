package filter.list

import app.filter.ReviewListDetail
import app.filter.ReviewListType
import app.mvi.ViewEvent

/**
 * Detail may be null. All three fields pass unchanged to ReviewListFragment.newInstance.
 */
class ReviewListParams(val type: ReviewListType, val title: String, val detail: ReviewListDetail?) : ViewEvent
