package com.lanletro.course

/**
 * 新版顶部轮播图 Item
 */
data class BannerItemNew(
    val course_id: String,  //课程ID
    val product_name: String,   //产品名称
    val course_image: String?,  //课程图片
    val course_time: String //上课时间
)
