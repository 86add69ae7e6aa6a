/*
 * Defines how a value of type T is read from a Parcel and written back to one.
 */
package app.parcel

import android.os.Parcel

interface ParcelCodec<T> {
    fun create(parcel: Parcel): T
    fun write(value: T, parcel: Parcel, flags: Int)
}
