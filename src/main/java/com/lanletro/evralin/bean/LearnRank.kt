/*
 * Lets the stateless LearnRank singleton cross a Parcel as a RankType: one int marker is written,
 * and the creator reads it back and returns the same object.
 */
package com.lanletro.evralin.bean

import android.os.Parcel
import android.os.Parcelable

object LearnRank : RankType() {
    override fun describeContents(): Int {
        return 0
    }

    // The singleton carries no state; only a marker is written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<LearnRank> = Creator()

    class Creator : Parcelable.Creator<LearnRank> {
        override fun createFromParcel(parcel: Parcel): LearnRank {
            // Consumes the marker so the parcel position matches what was written; its value is
            // ignored.
            parcel.readInt()
            return LearnRank
        }

        override fun newArray(size: Int): Array<LearnRank?> {
            return Array(size) { null }
        }
    }
}
