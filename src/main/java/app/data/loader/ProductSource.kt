package app.data.loader

import app.filter.Brand
import kotlinx.coroutines.flow.Flow

/**
 * Supplies brands as a Flow, each emission a whole list.
 */
interface ProductSource {
    fun getProducts(): Flow<List<Brand>>
}
