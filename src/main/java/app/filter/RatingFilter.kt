/*
 * Filters reviews by rating, keeping those inside an inclusive range between minValue and
 * maxValue. Bounds and chosen values are multiplied by mul and rounded to integers before
 * comparison, so selection state and matching work on a fixed step grid. The filter is Parcelable,
 * writing its fields in constructor order and rebuilding them in the same order.
 */
package app.filter

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.roundToInt

data class RatingFilter(
        override val uid: FilterUid,
        override val title: String,
        val minBound: Float,
        val maxBound: Float,
        var minValue: Float,
        var maxValue: Float,
        val mul: Float,
        val subtitleTemplate: String
) : ReviewFilter, Parcelable {

    /**
     * With mul 10, a minBound of 1.0 and a minValue of 1.04 both give 10, so isSelected stays
     * false.
     */
    private val minBoundInt: Int
        get() = (minBound * mul).roundToInt()

    private val maxBoundInt: Int
        get() = (maxBound * mul).roundToInt()

    private val minValueInt: Int
        get() = (minValue * mul).roundToInt()

    private val maxValueInt: Int
        get() = (maxValue * mul).roundToInt()

    override val isSelected: Boolean
        get() = minBoundInt != minValueInt || maxBoundInt != maxValueInt

    override val subtitle: String
        get() = if (isSelected) {
                String.format(subtitleTemplate, minValue, maxValue)
            } else {
                ""
            }

    override fun filter(review: Review): Boolean {
        // The rating is truncated, not rounded: a rating of 4.56 with mul 10 gives 45, while a
        // maxValue of 4.56 rounds to 46.
        val ratingInt = try {
            (review.rating.toFloat() * mul).toInt()
        } catch (e: NumberFormatException) {
            null
        }

        // Reviews whose rating can't be parsed always pass
        val isRatingFilterPassed = ratingInt?.let {
            it <= maxValueInt && minValueInt <= it
        } ?: true

        return isRatingFilterPassed
    }

    override fun reset() {
        // Returning both ends to their bounds makes isSelected false.
        minValue = minBound
        maxValue = maxBound
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Field order must match createFromParcel exactly; uid is stored by enum name.
        out.writeString(uid.name)
        out.writeString(title)
        out.writeFloat(minBound)
        out.writeFloat(maxBound)
        out.writeFloat(minValue)
        out.writeFloat(maxValue)
        out.writeFloat(mul)
        out.writeString(subtitleTemplate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingFilter> = RatingFilterCreator()

        private class RatingFilterCreator : Parcelable.Creator<RatingFilter> {

            // A null string or an unknown uid name throws here.
            override fun createFromParcel(parcel: Parcel) =
                    RatingFilter(
                            FilterUid.valueOf(parcel.readString()!!),
                            parcel.readString()!!,
                            parcel.readFloat(),
                            parcel.readFloat(),
                            parcel.readFloat(),
                            parcel.readFloat(),
                            parcel.readFloat(),
                            parcel.readString()!!
                    )

            override fun newArray(size: Int): Array<out RatingFilter?> = arrayOfNulls(size)
        }
    }

}
