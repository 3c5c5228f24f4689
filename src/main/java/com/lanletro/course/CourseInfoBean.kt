/*
 * Holds one course record as an immutable data class, whose generated equals, hashCode and copy
 * compare and clone all fields.
 */
package com.lanletro.course

/**
 * Defaults apply only when an argument is omitted, so an explicit null still yields null for the
 * nullable fields, while SHARE_PICTURE must always be passed.
 */
data class CourseInfoBean(
    val COURSE_ID: Int,
    val PRODUCT_NAME: String?,
    val ZD_EP_SLICE: Int,
    val PRODUCT_TYPE: Int,
    val OLD_PRICE: String?,
    val NOW_PRICE: String? = "0.00",
    val COVER_PHOTO: String="https://oss.shop-media.example/2020-05-10/商城默认图片.png",
    val SHOW_1: String?,
    val TEACHER_NAME: String? = "考试规划师",
    val BUY_NUMBER: Int? = 0,
    val TEACHER_ID: Int?,
    val TEACHER_WECHAT: String? = null,
    val TEACHER_WECHAT_QRCODE: String? = null,
    val TEACHER_HEAD: String? = null,
    val INTRODUCE: String?,
    val SHARE_PICTURE: String,
    val ZD_ECFORM: Int,
    val ZD_IF_SINGLE: Int,
    val HTXY_FILE: String? = ""
)
