/*
 * Parcels the singleton daily rank choice by writing the int 1. Reading it back consumes that int
 * and returns the same object.
 */
package com.lanletro.evralin.bean

import android.os.Parcel
import android.os.Parcelable

object DailyRank : RankDateType() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DailyRank> = object : Parcelable.Creator<DailyRank>{
        override fun createFromParcel(parcel: Parcel): DailyRank {
            // The int is read so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return DailyRank
        }
        override fun newArray(size: Int): Array<DailyRank?> = arrayOfNulls(size)

    }
}
