/*
 * Holds one course's detail fields. Teacher, times and original price may be null, and the current
 * price defaults to 0.
 */
package com.lanletro.course

data class SocialCourseDetailData(
        val LMF_ID:Int,
        val ASPECT_PICTURE:String,
        val TEACHER_NAME:String?,
        val TEACHER_HEAD:String?,
        val COURSE_TIME:String?,
        val CLASS_TIME:String?,
        val PRODUCT_NAME:String,
        val NOW_PRICE:Float=0f,
        val SOURCE_PRICE:Float?
)
