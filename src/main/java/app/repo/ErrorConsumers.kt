/*
 * Two shared Consumers send stream failures to Timber as errors, each under a fixed tag.
 */
package app.repo

import io.reactivex.functions.Consumer
import timber.log.Timber

/** Logs a failure of a content stream, tagged with the screen it feeds. */
object ErrorConsumers {
    @JvmField
    val PRODUCT_LIST = Consumer<Throwable> { Timber.tag("ProductList").e(it) }

    @JvmField
    val DETAIL = Consumer<Throwable> { Timber.tag("ProductDetail").e(it) }
}
