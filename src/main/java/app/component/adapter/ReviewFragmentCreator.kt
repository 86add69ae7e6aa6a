/*
 * Builds ReviewFragment arguments when invoked. The ViewEvent must be a TitledItem, or the cast
 * throws ClassCastException.
 */
package app.component.adapter

import android.os.Bundle
import app.mvi.ViewEvent
import ru.calmedor.valtalia.android.ui.review.ReviewFragment

class ReviewFragmentCreator(private val arguments: ViewEvent) : () -> Bundle {

    override fun invoke(): Bundle {
        val item = arguments as TitledItem
        return ReviewFragment.createArguments(
            title = item.title,
            uid = item.uid,
            isFavorite = item.isFavorite,
            selectedComponent = item.componentUid
        )
    }
}
