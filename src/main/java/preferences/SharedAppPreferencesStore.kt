/*
 * Persists user settings in SharedPreferences and mirrors them in an in-memory AppPreferences
 * snapshot. The constructor reads all three keys once. After that, getters read only the snapshot
 * and never the stored values. Each setter writes its key, swaps in an updated copy of the
 * snapshot and pushes it to a BehaviorSubject. As a result, observe() gives a new subscriber the
 * latest snapshot followed by every later change.
 */
package preferences

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import sorting.BrandSorting
import sorting.ReviewSorting

class SharedAppPreferencesStore(
    private val prefs: SharedPreferences
) : AppPreferencesStore {

    /**
     * Holds a value from construction on, because init emits the first snapshot.
     */
    private val preferencesSubject = BehaviorSubject.create<AppPreferences>()

    private var current: AppPreferences

    init {
        current = AppPreferences(
            brandSorting = try {
                // A stored name with no matching constant makes valueOf throw, and the catch then
                // returns ByName. The same fallback applies to reviewSorting with ByNameA.
                BrandSorting.valueOf(prefs.getString("brand_sorting", BrandSorting.ByName.name)!!)
            } catch (ex: Exception) {
                BrandSorting.ByName
            },
            reviewSorting = try {
                ReviewSorting.valueOf(prefs.getString("review_sorting", ReviewSorting.ByNameA.name)!!)
            } catch (ex: Exception) {
                ReviewSorting.ByNameA
            },
            isSubscriber = prefs.getBoolean("is_subscriber", false)
        )
        preferencesSubject.onNext(current)
    }

    override var brandSorting: BrandSorting
        get() = current.brandSorting
        set(value) {
            // commit() writes synchronously on the calling thread before the snapshot and
            // observers see the new value.
            prefs.edit().putString("brand_sorting", value.name).commit()
            current = current.copy(brandSorting = value)
            preferencesSubject.onNext(current)
        }

    override var reviewSorting: ReviewSorting
        get() = current.reviewSorting
        set(value) {
            prefs.edit().putString("review_sorting", value.name).commit()
            current = current.copy(reviewSorting = value)
            preferencesSubject.onNext(current)
        }

    override var isSubscriber: Boolean
        get() = current.isSubscriber
        set(value) {
            // Same order as the other setters: persist, replace the snapshot, then emit.
            prefs.edit().apply {
                putBoolean("is_subscriber", value)
            }.commit()
            current = current.copy(isSubscriber = value)
            preferencesSubject.onNext(current)
        }

    override fun observe(): Observable<AppPreferences> = preferencesSubject

}
