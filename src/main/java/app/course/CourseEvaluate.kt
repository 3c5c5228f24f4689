package app.course

/**
 * 课程评价
 * */
internal data class CourseEvaluate(
    val NAME: String,
    val BG_FILE: String,
    val USER_NAME: String,
    val RATE_NUM: Int,
    val TIME: String
)
