/*
 * Pairs a list of course task rows with an integer total.
 */
package com.lanletro.evralin.bean

data class CourseTaskList(
        val rows:List<CourseTaskBean>,
        val total:Int
)
