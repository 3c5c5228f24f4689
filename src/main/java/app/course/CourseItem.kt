package app.course

/**
 * 课程列表
 * */
internal data class CourseItem(
    val LMF_ID: Int,
    val NAME: String,
    val CLASS_TIME: String,
    val SOURCE_PRICE: Float,
    val NOW_PRICE: Float,
    val BUY_NUM: String?,
    val USER_NAME_ID: String,
    val CLASS_TEACHER: String,
    val BTN_SHOW_56335: Int
)
