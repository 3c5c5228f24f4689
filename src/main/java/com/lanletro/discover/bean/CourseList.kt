/*
 * Pairs a list of rows of type T with a total count, a listType code and an ifBuy flag.
 */
package com.lanletro.discover.bean

data class CourseList<T>(
    val total: Int,
    val rows: List<T>,
    val listType: Int,
    val ifBuy: Boolean
)
