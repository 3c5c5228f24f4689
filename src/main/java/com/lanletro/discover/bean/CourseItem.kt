/*
 * Holds one course record in which only PAY_MENT_STATUS is var, so it can change after creation,
 * while several text fields accept null.
 */
package com.lanletro.discover.bean

data class CourseItem(
    val PRODUCT_ID: String,
    val PRODUCT_NAME: String,
    val SHOW_1: String?, //课程简介
    val SOURCE_PRICE: Float, //原价
    val NOW_PRICE: String?, //现价
    val BUY_NUMBER: String?, //已购人数
    val USER_NAME_ID: String,
    val TEACHER_OUT_NAME: String?,  //老师名字
    val TEACHER_IMAGE: String?,  //老师头像
    var PAY_MENT_STATUS: String?,
    val TYPE: Int,
    val COURSE_TYPE: Int
)
