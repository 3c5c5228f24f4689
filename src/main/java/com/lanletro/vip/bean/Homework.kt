package com.lanletro.vip.bean

//每日作业
data class Homework(
    val LMF_ID: Int,//wps文档id
    val NAME: String,//作业名
    val FINISH_TIME: String//作业完成时间
)
