/*
 * Groups CourseItem entries under one named outline node with its page id.
 */
package com.lanletro.course

data class CourseOutlineData(
        val ID: String,
        val LMF_PAGEID: String,
        val NAME: String,
        val COURSELIST: List<CourseItem>
)
