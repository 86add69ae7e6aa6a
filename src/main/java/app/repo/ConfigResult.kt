/*
 * Outcome of loading product features: either the data or the caught exception.
 */
package app.repo

import app.filter.ProductFeatures

sealed class ConfigResult {
    class ConfigSuccess(val data: ProductFeatures) : ConfigResult()
    class ConfigFailure(val error: Exception) : ConfigResult()
}
