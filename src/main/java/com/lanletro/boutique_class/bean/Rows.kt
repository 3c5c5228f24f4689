/*
 * Wraps a list of course entries under a single rows field.
 */
package com.lanletro.boutique_class.bean

data class Rows(
    val rows:List<CourseBean>
)
