package app.data.loader

import androidx.lifecycle.LiveData
import app.filter.ReviewListFilter
import app.filter.ReviewListType

interface ProductStore {
    val items: LiveData<ProductsState>
    /**
     * Filter and sort are always applied together in one call.
     */
    fun updateFilter(filter: ReviewListType, sort: ReviewListFilter)
    fun search(query: String)
    fun clear()
}
