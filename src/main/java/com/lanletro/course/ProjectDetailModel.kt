package com.lanletro.course

/**
 * @description: SP项目详情页 model
 */
data class ProjectDetailModel(
    val S_P_ID: Int,
    val COURSEID: Int,
    val PROJECT_NAME: String,
    val introduce: String,
    val cover: String,
    var IF_BUY: Int,
    val OLD_PRICE: String,
    val NOW_PRICE: String
)
