/*
 * Pairs two nullable strings, MONGOID and WCTIME; either may be null.
 */
package com.lanletro.signed

data class CourseUploadedHomeworkBean(
    val MONGOID: String?,
    val WCTIME: String?
)
