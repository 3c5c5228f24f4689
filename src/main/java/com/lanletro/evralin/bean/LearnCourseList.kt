package com.lanletro.evralin.bean

//学课详情
data class LearnCourseList(
    val rows: List<LearnCourseBeanNew>,
    val total: Int
)
