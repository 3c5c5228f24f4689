package com.lanletro.course

/**
 * @description: SP推荐课程与项目 model
 */
data class SPChooseCourseAndProjectModel(
    val roject: List<SPRojectModel>,
    val course: List<SPchoosecourseModel>,
    val recommendPictures: String
)
