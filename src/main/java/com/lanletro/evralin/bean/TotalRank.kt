/*
 * Lets the stateless TotalRank singleton cross a Parcel as a RankDateType: writeToParcel puts one
 * int marker, and the creator reads it back and returns the same object.
 */
package com.lanletro.evralin.bean

import android.os.Parcel
import android.os.Parcelable

object TotalRank : RankDateType() {
    override fun describeContents(): Int {
        return 0
    }

    // The singleton carries no state; only a marker is written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<TotalRank> = Creator()

    class Creator : Parcelable.Creator<TotalRank> {
        override fun createFromParcel(parcel: Parcel): TotalRank {
            // Reads past the marker; its value is unused.
            parcel.readInt()
            return TotalRank
        }

        override fun newArray(size: Int): Array<TotalRank?> {
            return Array(size) { null }
        }
    }
}
