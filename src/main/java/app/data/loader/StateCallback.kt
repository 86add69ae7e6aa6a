/*
 * Bridges RxJava emissions into the product detail view model's LiveData. StateCallback casts each
 * value according to its kind and posts it. FavoriteErrorHandler is one shared Consumer that takes
 * failures.
 */
package app.data.loader

import io.reactivex.functions.Consumer

/** Publishes a review's favorite flag (kind 0) or screen state (kind 1). */
class StateCallback(private val viewModel: ProductDetailViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        // Any kind other than 0 takes the state branch. postValue lets accept run on a background
        // thread, and a value of the wrong type throws ClassCastException.
        if (kind == 0) viewModel.favoriteLiveData.postValue(value as Boolean)
        else viewModel.stateLiveData.postValue(value as DetailState)
    }
}

/** Logs a failure of a review's favorite stream. */
class FavoriteErrorHandler private constructor() : Consumer<Throwable> {
    override fun accept(error: Throwable) = Logger.record(error)

    companion object {
        @JvmField
        val INSTANCE = FavoriteErrorHandler()
    }
}
