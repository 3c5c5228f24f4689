/*
 * Parcelable counterpart of PhaseTagCommen whose product type list holds PhaseTagChildBean nodes
 * instead of PhaseTagBean.
 */
package com.lanletro.course

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class PhaseTagCommenNew(
    val product_type_list: List<PhaseTagChildBean>,
    val practice_list: List<PhaseTagChildBean>,
    val learning_list: List<StudyGoalTag>
) : Parcelable
