package com.lanletro.evralin.bean

/**
 * Wraps the class-course rows with the total count the server reports.
 */
data class ClassCourseList(val rows: List<ClassCourseBean>, val total: Int)
