package app.data.loader

import app.filter.Brand
import io.reactivex.Observable

/**
 * Supplies brands as a Flow, each emission a whole list.
 */
interface ProductSource {
    fun getProducts(): Observable<List<Brand>>
}
