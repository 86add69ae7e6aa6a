/*
 * Supplies a new ThreadLocalRandomSource on each randomSource() call.
 */
package app.core.base

import app.random.RandomSource
import app.random.platform.ThreadLocalRandomSource

open class BaseNetworkModule : BaseModule() {

    override fun randomSource(): RandomSource = ThreadLocalRandomSource()

}
