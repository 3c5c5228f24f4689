/*
 * Holds one course entry with its prices, teacher, buy state and button flags, and derives one
 * integer id from it.
 */
package com.lanletro.course

/**
 * getLMFID throws when LMF_ID and COURSEID are both null, or when COURSEID is not an integer
 * string such as "12a".
 */
data class CourseItem(
        val LMF_ID: Int? = null,
        var COURSEID: String?,
        val NAME: String,
        val CLASS_TIME: String?,
        val SOURCE_PRICE: Float,
        val NOW_PRICE: Float,
        val BUY_NUM: String?,
        val USER_NAME_ID: String,
        val USER_NAME: String?,
        val TEACHER_HEAD: String?,
        var BTN_ALREADY_BM_JP: Int,
        val BTN_FREE_BM_JP: Int,
        val BTN_FREE_BM: Int,
        var BTN_ALREADY_BM: Int,
        var IF_BUY: Int,
        val SHOW_FIELD1: String?,
        val COURSE_TIME: String?,
        val LOOK_NUM: String?,
        val TYPE: Int,
        val COURSE_TYPE: Int,
        val TEACHERS: String
) {
    // Falls back to the numeric COURSEID when LMF_ID is absent
    val LMFID get() = LMF_ID ?: COURSEID!!.toInt()
}
