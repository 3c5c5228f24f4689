package com.lanletro.course

//课程简介
data class IntroduceModel(
    val COURSEID: String,
    val introduce: String,
    val courseImg: String,

    val PRODUCT_NAME: String,
    val OLD_PRICE: String,
    val NOW_PRICE: String,
    val SHOW_2: String,//课程购买中文参数
    val IF_BUY: Int//购买状态
)
