/*
 * Wraps the course detail payload in the initUpdateData field.
 */
package com.lanletro.evralin.bean

data class LearnCourseDetail(
    val initUpdateData: CourseDetailData

)
