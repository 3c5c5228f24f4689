/*
 * Carries three strings and implements Parcelable so the object can be flattened into an Android
 * Parcel and rebuilt from it; only CREATE_DATE can change after construction.
 */
package com.lanletro.course

import android.os.Parcel
import android.os.Parcelable

open class StudyGoalTagAddBean(
    val PK_LEARNING_TARGET: String,
    val PK_STUDENT_ID: String,
    var CREATE_DATE: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The strings are written in constructor order so that createFromParcel can read them back
     * positionally; reordering either side would swap the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.PK_LEARNING_TARGET)
        out.writeString(this.PK_STUDENT_ID)
        // CREATE_DATE is a var, so the value written is whatever it holds at the time of the
        // write.
        out.writeString(this.CREATE_DATE)
    }

    class Creator : Parcelable.Creator<StudyGoalTagAddBean> {
        override fun createFromParcel(parcel: Parcel): StudyGoalTagAddBean {
            // Every written field is non-null, so these !! assertions hold for any parcel that
            // writeToParcel produced.
            return StudyGoalTagAddBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out StudyGoalTagAddBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field, which Android requires in order to find the
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StudyGoalTagAddBean> = Creator()
    }
}
