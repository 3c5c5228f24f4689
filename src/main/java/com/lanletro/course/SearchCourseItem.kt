/*
 * Holds one course search result for SearchCourseAdapter; IF_BUY is mutable so a row can switch to
 * purchased.
 */
package com.lanletro.course

data class SearchCourseItem(
    var COURSEID: Int,
    val NAME: String, // 课程名
    val CLASS_TIME: String? = null, // 上课时间
    val SOURCE_PRICE: String?, // 原始价
    val NOW_PRICE: String?, // 当前价
    val BUY_NUM: Int, // 购买数量
    var IF_BUY: Int? = null, // 0-未购买，1-已购买
    val TEACHER_HEAD: String?, // 老师头像
    val USER_NAME_ID: String?, // 老师id
    val USER_NAME: String?, // 老师名
    val ZD_HOME_TYPE: Int? = 0,
    val PRODUCT_TYPE: Int?,
    val typeid: Int?,
    val PK_S_C_CLASSIFY: Int?,
    val H5_URL: String? // 课程H5链接
)
