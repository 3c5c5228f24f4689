/*
 * Holds two fixed strings and a mutable selection flag, and implements Parcelable so a tag can be
 * written to and rebuilt from an Android Parcel.
 */
package com.lanletro.course

import android.os.Parcel
import android.os.Parcelable

open class StudyGoalTag(
    val L_T_ID: String,
    val TARGET_NAME: String,
    var is_select: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel: both strings first, then the
     * flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.L_T_ID)
        out.writeString(this.TARGET_NAME)
        // The flag is stored as 1 or 0, and reading treats any nonzero int as true.
        out.writeInt(if (is_select) 1 else 0)
    }

    class Creator : Parcelable.Creator<StudyGoalTag> {
        override fun createFromParcel(parcel: Parcel): StudyGoalTag {
            // Both strings are non-null properties, so a parcel produced by writeToParcel always
            // satisfies these !! assertions.
            return StudyGoalTag(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<out StudyGoalTag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for the
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StudyGoalTag> = Creator()
    }
}
