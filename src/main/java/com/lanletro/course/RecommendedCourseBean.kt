package com.lanletro.course

//推荐课程列表
data class RecommendedCourseBean(
    val COURSEID: Int,
    //标题
    val PRODUCT_NAME: String,
    //原价
    val OLD_PRICE: String?,
    //现价
    val NOW_PRICE: String? = "0.00",
    //图片标识1
    val F_MONGOID_NEW: String,
    val TEACHER_HEAD: String? =null,
    //标签
    val SHOW_1: String?,
    val SHOW_2: String?,
    //购买人数
    var BUY_NUMBER: Int? = 0,
    //是否已购买
    var IF_BUY: Int? = 0,

    var TYPE: Int?
)
