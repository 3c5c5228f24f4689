package com.lanletro.course

/**
 * 联报课 课程详情
 */
data class SeriesCourseDetailBean(
        val COLLECT_NUM:Int=0,
        val COURSE_IMG:String?,
        val START_TIME:Long=0,
        val END_TIME:Long=0,
        val LOOK_NUM:Int=0,
        val PRODUCT_NAME:String?,
        val RATE_NUM:Float=0f,
        val NOW_PRICE:Float=0f,
        val SOURCE_PRICE:Float?,
        val TEACHER_NAME:String?,
        val TEACHER_HEAD:String?
)
