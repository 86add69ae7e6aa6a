package app.data.loader

import androidx.lifecycle.LiveData
import app.filter.ReviewListFilter
import app.filter.ReviewListType

interface ProductStore {
    val items: LiveData<ProductsState>
    /**
     * The list type and the filter are always applied together in one call.
     */
    fun updateFilter(type: ReviewListType, filter: ReviewListFilter)
    fun search(query: String)
    fun clear()
}
