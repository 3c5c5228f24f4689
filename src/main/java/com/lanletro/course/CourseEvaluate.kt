/*
 * Single evaluation entry; every field, including RATE_NUM, is required and non-null.
 */
package com.lanletro.course

data class CourseEvaluate(
    val NAME: String,
    val BG_FILE: String,
    val USER_NAME: String ,
    val RATE_NUM: Int,
    val TIME: String
)
