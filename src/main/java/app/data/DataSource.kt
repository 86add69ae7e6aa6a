/*
 * Suspend loaders for components, filter features, config and reviews, which LocalDataSource
 * implements from a JSON asset.
 */
package app.data

import app.component.Component
import app.filter.Config
import app.filter.ProductFeatures
import app.filter.Review

interface DataSource {
    suspend fun getComponents(): List<Component>

    suspend fun getFilters(): ProductFeatures

    suspend fun getConfig(): Config

    suspend fun getReviews(): List<Review>
}
