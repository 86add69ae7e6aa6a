package app.data.loader

import app.filter.Brand
import io.reactivex.Observable

/**
 * Supplies brands as an Observable, each emission a whole list.
 */
interface ProductSource {
    fun getBrands(): Observable<List<Brand>>
}
