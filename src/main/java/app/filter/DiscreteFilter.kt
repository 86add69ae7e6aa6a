/*
 * Checks a review against a multi-choice filter and carries that filter through a Parcel. filter()
 * picks the review's feature list by uid, then applies AND or OR logic over the selected items.
 * The Parcelable code writes and reads fields in one fixed order that both sides must keep.
 */
package app.filter

import android.os.Parcel
import android.os.Parcelable

data class DiscreteFilter(
    override val uid: FilterUid,
    override val title: String,
    override val items: List<DiscreteFilterItem>,
    override val isAndLogicSupported: Boolean = true,
    override var isAndLogicSelected: Boolean = false
) : CompositeFilter {

    override fun filter(review: Review): Boolean {
        // With no items nothing can be excluded, so every review passes.
        if (items.isEmpty()) {
            return true
        }
        // RATING and BRAND fall to the else branch and get an empty list, so the check below
        // rejects them whenever items exist.
        val featuresSelected = when (uid) {
            FilterUid.SKIN_TYPE -> review.skin_types
            FilterUid.SKIN_CONDITION -> review.skin_conditions
            FilterUid.ACTIVE_INGREDIENTS -> review.active_ingredients
            FilterUid.LOCALIZATION -> review.localization
            FilterUid.NEEDS -> review.needs
            FilterUid.PURPOSE -> review.purpose
            else -> emptyList()
        }
        if (featuresSelected.isEmpty()) {
            return false
        }

        // AND mode needs the selected count to equal the review's feature count and every selected
        // uid to appear among them, so selected [a,b] passes review [a,b] but fails review
        // [a,b,c].
        if (isAndLogicSupported && isAndLogicSelected) {
            val featuresSelectedCount = items.filter { it.isSelected }.size
            return featuresSelectedCount == featuresSelected.size && items.filter { it.isSelected }
                .all { filterItem -> featuresSelected.any { it == filterItem.uid } }
        } else {
            // OR mode passes when any selected item's uid appears in the review; unselected items
            // never match.
            return items.any { filterItem -> featuresSelected.any { it == filterItem.uid && filterItem.isSelected } }
        }
    }

    companion object CREATOR : Parcelable.Creator<DiscreteFilter> {
        override fun createFromParcel(parcel: Parcel): DiscreteFilter {
            // The read order must mirror writeToParcel: uid name, title, item count, each item,
            // then both flags as ints.
            val uid = enumValueOf<FilterUid>(parcel.readString()!!)
            val title = parcel.readString()!!
            val count = parcel.readInt()
            val items = mutableListOf<DiscreteFilterItem>()
            (0 until count).forEach {
                items.add(DiscreteFilterItem.CREATOR.createFromParcel(parcel))
            }
            val isAndLogicSupported = parcel.readInt()!=0
            val isAndLogicSelected = parcel.readInt()!=0
            return DiscreteFilter(uid, title, items, isAndLogicSupported, isAndLogicSelected)
        }

        override fun newArray(size: Int): Array<DiscreteFilter?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid.name)
        out.writeString(title)
        out.writeInt(items.size)
        items.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(if (isAndLogicSupported) {
            1
        } else {
            0
        })
        out.writeInt(if (isAndLogicSelected) {
            1
        } else {
            0
        })
    }
}
