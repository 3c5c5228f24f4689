package com.lanletro.course

//章节/单元的子目录，视频
data class DirectoryChildren(
    val ID: String,
    val NAME: String,
    val STUDY_DATE: String,
    val TYPE_ICON: String,
    val STUDY_STATE: Int,
    val IF_BUY: Int,// 购买状态
    val CHILD_STATE: Int,// 节子项状态

    val STU_URL: String,
    val CLIENT_TOKEN: String,
    val S_E_P_ID: String,// 节点ID
    val CW_MONGOID: String
)
