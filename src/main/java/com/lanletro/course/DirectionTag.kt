/*
 * Writes a selectable tag's five fields into a Parcel in a fixed order; CREATOR rebuilds the tag
 * by reading them back in that same order.
 */
package com.lanletro.course

import android.os.Parcel
import android.os.Parcelable

open class DirectionTag(val ID:Int,val PID:Int,val NAME:String,var PNAME:String,
                        var isSelected:Boolean) : Parcelable {


    override fun describeContents(): Int {
      return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(ID)
        out.writeInt(PID)
        out.writeString(NAME)
        out.writeString(PNAME)
        // The flag is stored as 1 or 0, and reading treats any nonzero value as true.
        out.writeInt(if (isSelected) 1 else 0)
    }
    class Creator : Parcelable.Creator<DirectionTag> {
        override fun createFromParcel(parcel: Parcel): DirectionTag {
            // The !! throws if either string reads back null.
            return DirectionTag(parcel.readInt(),parcel.readInt(),parcel.readString()!!,parcel.readString()!!,parcel.readInt() != 0)
        }
        override fun newArray(size: Int): Array<DirectionTag?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DirectionTag> = Creator()
    }
}
