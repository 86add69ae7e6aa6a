package app.data.loader

import app.filter.ReviewFilter
import io.reactivex.Observable

/**
 * Supplies review filters as a stream of whole lists.
 */
interface ItemsSource {
    val items: Observable<List<ReviewFilter>>
}
