/*
 * Pairs a course type id with its name, both held as strings.
 */
package com.lanletro.course

data class CourseVideoListTypeItemData(
    val COURSE_TYPE_ID: String,
    val COURSE_TYPE_NAME: String
)
