package filter.list

import android.os.Bundle
import ru.calmedor.valtalia.android.ui.review_list.ReviewListFragment

internal class ReviewListFactory(private val params: ReviewListParams) : () -> Bundle {
    override fun invoke(): Bundle {
        // Builds the list screen's arguments from the event fields on every call.
        return ReviewListFragment.createArguments(params.type, params.title, params.detail)
    }
}
