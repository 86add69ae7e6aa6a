/*
 * Read and write access to user settings, plus a stream of complete snapshots.
 */
package preferences

import io.reactivex.Observable
import sorting.BrandSorting
import sorting.ReviewSorting

interface AppPreferencesStore {

    var brandSorting: BrandSorting

    var reviewSorting: ReviewSorting

    var isSubscriber: Boolean

    fun observe(): Observable<AppPreferences>

}
