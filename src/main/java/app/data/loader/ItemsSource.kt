package app.data.loader

import app.filter.ReviewFilter
import kotlinx.coroutines.flow.Flow

/**
 * Supplies review filters as a Flow of whole lists.
 */
interface ItemsSource {
    fun getItems(): Flow<List<ReviewFilter>>
}
