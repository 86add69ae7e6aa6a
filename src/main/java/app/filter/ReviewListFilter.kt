/*
 * Parcels a review list's filter by brand, favorites and feature filters so it can travel in a
 * Bundle. writeToParcel and the private creator share one format: the brand string, the favorites
 * flag as 1 or 0, then the optional list. A change to either side breaks reading of the other.
 */
package app.filter

import android.os.Parcel
import android.os.Parcelable

data class ReviewListFilter (val brand: String? = null, val onlyFavorites: Boolean = false, val featureFilters: List<ReviewFilter>? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(brand)
        out.writeInt(if (onlyFavorites) 1 else 0)

        // A presence flag is written before the list, so null and an empty list stay distinct
        // after the round trip.
        if (featureFilters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count goes before the items so the reader knows how many parcelables follow. Two
            // filters write 1, 2, then both filters.
            out.writeInt(featureFilters.size)
            for (reviewFeatureFilter in featureFilters)
                out.writeParcelable(reviewFeatureFilter, flags)
        }
    }

    private class ReviewListFilterCreator: Parcelable.Creator<ReviewListFilter> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): ReviewListFilter {
            // Fields must be read in the same order writeToParcel wrote them, so any change there
            // has to be mirrored here.
            val brand = source.readString()
            // Any nonzero int reads as true, matching the 1 written for true.
            val onlyFavorites = source.readInt() != 0
            val filters =
                when (source.readInt() == 0) {
                    true -> null
                    false -> {
                        val size = source.readInt()
                        val list = ArrayList<ReviewFilter?>(size)
                        for (i in 0 until size) {
                            // Each element is loaded with this class's class loader, which must be
                            // able to load the filter's class.
                            list.add(source.readParcelable(ReviewListFilter::class.java.classLoader))
                        }
                        list
                    }
                }

            // The cast is unchecked, so any element read back as null stays in the list.
            return ReviewListFilter(brand, onlyFavorites, filters as List<ReviewFilter>?)
        }

        override fun newArray(size: Int): Array<ReviewListFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewListFilter> = ReviewListFilterCreator()
    }
}
