/*
 * Plain holder of three tag lists, not Parcelable, whose top-level product types use PhaseTagBean.
 */
package com.lanletro.course

open class PhaseTagCommen(
    val product_type_list: List<PhaseTagBean>,
    val practice_list: List<PhaseTagChildBean>,
    val learning_list: List<StudyGoalTag>
)
