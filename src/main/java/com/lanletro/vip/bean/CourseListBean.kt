package com.lanletro.vip.bean

//基础课
data class CourseListBean(
    val TYPE: String,//	课程名称
    val NOTE: String,//	课程内容
)
