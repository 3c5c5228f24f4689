/*
 * A singleton RankType that can travel through a Parcel. Writing stores one int, and reading
 * consumes it and returns the same object, so identity checks against CoinRank still hold
 * afterwards.
 */
package com.lanletro.evralin.bean

import android.os.Parcel
import android.os.Parcelable

object CoinRank : RankType(), Parcelable {
    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    override fun describeContents() = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 1 is never inspected; it exists so createFromParcel has exactly one int to consume.
        dest.writeInt(1)
    }

    /**
     * JvmField exposes CREATOR as a static field, where Android's Parcelable lookup expects it.
     */
    @JvmField
    val CREATOR = object : Parcelable.Creator<CoinRank> {
        override fun newArray(size: Int) = arrayOfNulls<CoinRank>(size)

        override fun createFromParcel(source: Parcel): CoinRank {
            // Consuming the int keeps the parcel's read position aligned for data written after
            // this object.
            source.readInt()
            return CoinRank
        }
    }
}
