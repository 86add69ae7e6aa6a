package filter.list

import app.filter.ReviewFilter2 as ReviewListDetail
import app.filter.ReviewFilter3 as ReviewListType
import app.mvi.ViewEvent

/**
 * Detail may be null. All three fields pass unchanged to ReviewListFragment.createArguments.
 */
class ReviewListParams(val type: ReviewListType, val title: String, val detail: ReviewListDetail?) : ViewEvent
