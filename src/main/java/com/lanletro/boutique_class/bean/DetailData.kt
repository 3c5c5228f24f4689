/*
 * Wraps the course-detail rows that getCourseDetail returns inside Response.
 */
package com.lanletro.boutique_class.bean

data class DetailData(
    val rows: List<DetailBean>
)
