/*
 * Loads product feature lists from a requested source and keeps a local DAO cache in step with the
 * remote copy. loadFeatures picks the path: cached rows are regrouped into seven categories and
 * returned unless empty; the file source is returned after the cache is cleared; a cache miss or
 * any other source goes to getRemoteDataAndUpdate. A non-empty remote result replaces the whole
 * cache, one category at a time, through saveCategory, while empty or failing fetches become
 * ConfigFailure. getResult runs the load asynchronously in the repo's own scope.
 */
package app.repo

import app.data.DataSource as FileSource
import app.data.ProductFeatureDao
import app.firebase.FirebaseContentSource
import app.filter.FeatureCategory
import app.filter.ProductFeature
import app.filter.ProductFeatureEntity
import app.filter.ProductFeatures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import timber.log.Timber
import ru.calmedor.valtalia.android.data.repos.DataSource
import kotlin.coroutines.CoroutineContext

class FeatureRepo(
    private val remoteSource: FirebaseContentSource,
    private val fileSource: FileSource,
    internal val cache: ProductFeatureDao,
    extContext: CoroutineContext
) : CoroutineScope {
    /**
     * With a SupervisorJob, a failing async child does not cancel this scope or its sibling jobs.
     */
    override val coroutineContext: CoroutineContext = extContext + SupervisorJob()

    companion object {
        // Kept in the companion and given the repo as a parameter, so it can be called without an
        // instance scope, as getResult and the continuation class do.
        suspend fun loadFeatures(repo: FeatureRepo, source: DataSource): ConfigResult {
            when (source) {
                DataSource.cache -> {
                    val cached = repo.cache.getAll()
                    val features = ProductFeatures().apply {
                        // Each category is a separate filtering pass over the same cached rows; a
                        // row whose category string matches none of the seven is left out.
                        this.ages = cached.filterByCategory(FeatureCategory.AGES.value)
                        this.needs = cached.filterByCategory(FeatureCategory.NEEDS.value)
                        this.purpose = cached.filterByCategory(FeatureCategory.PURPOSE.value)
                        this.localization = cached.filterByCategory(FeatureCategory.LOCALIZATION.value)
                        this.skin_types = cached.filterByCategory(FeatureCategory.SKIN_TYPES.value)
                        this.skin_conditions = cached.filterByCategory(FeatureCategory.SKIN_CONDITIONS.value)
                        this.active_ingredients = cached.filterByCategory(FeatureCategory.ACTIVE_INGREDIENTS.value)
                    }
                    // When the regrouped cache reports empty, control falls out of the when and
                    // reaches the remote load below.
                    if (!features.isEmpty()) {
                        return ConfigResult.ConfigSuccess(features)
                    }
                }
                DataSource.file -> {
                    // The cache is cleared before the file is read, and the file result is
                    // returned without being written back to the cache.
                    repo.cache.deleteAll()
                    val features = repo.fileSource.getFilters()
                    return ConfigResult.ConfigSuccess(features)
                }
                else -> Unit
            }
            // Reached on a cache miss and for every source other than file.
            return repo.getRemoteDataAndUpdate()
        }

        // Returns a new mutable list of uid/name pairs for rows whose category equals the given
        // string exactly, or an empty list when none match.
        private fun List<ProductFeatureEntity>.filterByCategory(category: String): MutableList<ProductFeature> {
            return this.filter {
                it.category == category
            }.map {
                ProductFeature(
                    uid = it.uid,
                    name = it.name
                )
            }.toMutableList()
        }
    }

    suspend fun getRemoteDataAndUpdate(): ConfigResult {
        try {
            val filters = remoteSource.getFilters()
            return if (!filters.isEmpty()) {
                // Clearing happens only after a non-empty fetch, so an empty result or an
                // exception from getFilters leaves the previous cache rows in place.
                cache.deleteAll()
                saveCategory(filters, FeatureCategory.AGES)
                saveCategory(filters, FeatureCategory.NEEDS)
                saveCategory(filters, FeatureCategory.PURPOSE)
                saveCategory(filters, FeatureCategory.ACTIVE_INGREDIENTS)
                saveCategory(filters, FeatureCategory.SKIN_CONDITIONS)
                saveCategory(filters, FeatureCategory.SKIN_TYPES)
                saveCategory(filters, FeatureCategory.LOCALIZATION)
                ConfigResult.ConfigSuccess(filters)
            } else {
                ConfigResult.ConfigFailure(IllegalStateException("empty features"))
            }
        } catch (error: Exception) {
            // Covers both the remote call and the cache writes; any Exception is logged and
            // returned as ConfigFailure instead of being thrown.
            Timber.e(error)
            return ConfigResult.ConfigFailure(error)
        }
    }

    /**
     * Tags every feature in one category with that category's value string; an empty category is
     * skipped, so insertAll is never called with an empty list.
     */
    private fun saveCategory(filters: ProductFeatures, categoryName: FeatureCategory) {
        filters.getFeatureByCategory(category = categoryName).let {
            if (!it.isEmpty()) {
                cache.insertAll(it.map { feature ->
                    ProductFeatureEntity(
                        category = categoryName.value,
                        uid = feature.uid,
                        name = feature.name
                    )
                })
            }
        }
    }

    /**
     * Returns a Deferred that runs loadFeatures in this scope, so its dispatcher comes from the
     * context given to the constructor.
     */
    fun getResult(source: DataSource) = async { loadFeatures(this@FeatureRepo, source) }
}
