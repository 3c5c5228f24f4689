/*
 * Holds one course type with its count and knowledge items, plus an isChecked selection flag that
 * is mutable and starts false.
 */
package com.lanletro.course

import com.lanletro.baselibrary.utils.musicUtils.MusicData

data class CourseTypeBean(
    val COURSE_TYPE_ID: String,
    val COURSE_TYPE_NAME: String,
    val SUM: String,
    val knowledgeData: MutableList<MusicData>,
    var isChecked : Boolean = false
)
