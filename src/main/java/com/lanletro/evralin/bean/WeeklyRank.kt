/*
 * Lets the stateless WeeklyRank singleton cross a Parcel as a RankDateType: one int marker is
 * written, and reading it back always yields this same object.
 */
package com.lanletro.evralin.bean

import android.os.Parcel
import android.os.Parcelable

object WeeklyRank : RankDateType() {
    override fun describeContents(): Int {
        return 0
    }

    // The singleton carries no state; only a marker is written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<WeeklyRank> = Creator()

    class Creator : Parcelable.Creator<WeeklyRank> {
        override fun createFromParcel(parcel: Parcel): WeeklyRank {
            // Consumes the marker so reads stay aligned; its value is ignored.
            parcel.readInt()
            return WeeklyRank
        }

        override fun newArray(size: Int): Array<WeeklyRank?> {
            return Array(size) { null }
        }
    }
}
