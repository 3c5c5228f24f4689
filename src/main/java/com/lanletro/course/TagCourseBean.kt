/*
 * Course record: USER_NAME falls back to a fixed Chinese label when omitted, TEACHER_HEAD may be
 * null, and IF_BUY is the only mutable field.
 */
package com.lanletro.course

data class TagCourseBean(
    val COURSE_ID: Int,
    val NAME: String,
    val SHOW_1: String,
    val BUY_NUM: Int,
    val USER_NAME: String? = "考试规划师",
    val COURSE_TIME: String,
    val USER_NAME_ID: Int,
    val OOK_NUM: Int,
    val TEACHER_HEAD: String?,
    val NOW_PRICE: String,
    var IF_BUY: Int
)
