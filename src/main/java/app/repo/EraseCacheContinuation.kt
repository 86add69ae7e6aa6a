/*
 * Launches, in the FeatureRepo's own coroutine scope, a deletion of every row in its cache.
 */
package app.repo

import kotlinx.coroutines.launch

internal fun FeatureRepo.eraseCache() =
    launch {
        cache.deleteAll()
    }
