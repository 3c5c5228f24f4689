package com.lanletro.course

/**
 * @description: SP总课程 model
 */
data class SPCareerCourseModel(
    val backgroundImage: String,
    val specialList: List<SpecialListBean>?
)
