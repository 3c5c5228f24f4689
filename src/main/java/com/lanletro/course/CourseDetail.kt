/*
 * Flat course record in which only LMF_ID, PRODUCT_NAME, NOW_PRICE and PRODUCT_DESCRIPTION are
 * non-null, so SOURCE_PRICE may be absent while NOW_PRICE is always present.
 */
package com.lanletro.course

data class CourseDetail(
    val LMF_ID: Int,
    val PRODUCT_NAME: String,   //标题
    val SOURCE_PRICE: Double?,    // 原始价格
    val NOW_PRICE: Double,    // 现价
    val PRODUCT_DESCRIPTION: String,    // 课程简介
    val TEACHERS: String?,     // 老师名
    val SHOW_FIELD_1: String?,    // 上课时间描述
    val ASPECT_PICTURE: String?,   // 课程背景图
    val TEACHER_HEAD: String?,
    val STU_BUY_ID: String?
)
