/*
 * A selectable filter option, created unselected from a ProductFeature and written to a Parcel as
 * uid, name and a 0/1 selection flag.
 */
package app.filter

import android.os.Parcel
import android.os.Parcelable

data class DiscreteFilterItem(val uid: String, val name: String, var isSelected: Boolean = false) : Parcelable {
    companion object {
        fun from(item: ProductFeature): DiscreteFilterItem {
            return DiscreteFilterItem(item.uid, item.name)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DiscreteFilterItem> = object : Parcelable.Creator<DiscreteFilterItem> {
            override fun createFromParcel(parcel: Parcel): DiscreteFilterItem {
                // Reads uid, name and the flag in the order writeToParcel writes them, and any
                // nonzero int counts as selected.
                return DiscreteFilterItem(parcel.readString()!!, parcel.readString()!!, parcel.readInt()!= 0)
            }

            override fun newArray(size: Int): Array<DiscreteFilterItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
        out.writeString(name)
        out.writeInt(if (isSelected) {
            1
        } else {
            0
        })
    }

}
