/*
 * Holds one evaluation row, partly as a plan or live-class entry; optional fields default to null,
 * except TEACHER, which falls back to a fixed label.
 */
package com.lanletro.usercenter.data

/**
 * All flags and dates here are plain strings, so IS_PLAN and ZD_IS compare as text.
 */
data class EvaluateListItemBean(
    val MYEVALUATE_ID: String,
    val BUSINESS: String,
    val COURSENAME: String,
    val TEACHER: String? = "考试规划师",
    val TEACHER_IMAGE: String? = null, //老师头像
    val COURSEDATE: String,
    val STU_EVALUATE: String,
    val TYPE: String,
    val ZD_IS: String,
    val PJ_TIME: String,
    val IS_PLAN: String? = null, //是否有规划
    val TOKEN: String? = null, //规划token
    val TITLE: String? = null, //规划标题，直播课的标题
    val URL: String? = null, //直播回放展示的链接
    val RECORDURL: String? = null //直播回放用于传给课程中心播放的链接
)
