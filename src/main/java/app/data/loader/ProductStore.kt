package app.data.loader

import androidx.lifecycle.LiveData
import app.filter.ReviewFilter2
import app.filter.ReviewFilter3

interface ProductStore {
    val items: LiveData<ProductsState>
    /**
     * Filter and sort are always applied together in one call.
     */
    fun updateFilter(filter: ReviewFilter3, sort: ReviewFilter2)
    fun search(query: String)
    fun clear()
}
