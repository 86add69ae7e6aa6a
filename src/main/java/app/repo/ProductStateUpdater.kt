/*
 * Uses setValue rather than postValue, so accept must run on the main thread.
 */
package app.repo

import app.data.loader.ProductListViewModel
import app.data.loader.ProductsState
import io.reactivex.functions.Consumer

/** Publishes each review-list state of a ProductListViewModel. */
class ProductStateUpdater(private val viewModel: ProductListViewModel) : Consumer<ProductsState> {
    override fun accept(state: ProductsState) {
        viewModel.stateLiveData.value = state
    }
}
