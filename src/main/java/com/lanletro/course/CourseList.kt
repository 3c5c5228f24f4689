/*
 * Pairs a list of rows of any type with a total count and two flags.
 */
package com.lanletro.course

data class CourseList<T>(
        val total: Int,
        val rows: MutableList<T>,
        val listType: Int,
        val ifBuy: Boolean
)
