/*
 * Generic page wrapper: the total count, the rows of type T, and the listType and ifBuy flags
 * returned alongside them.
 */
package app.course

data class CourseList<T>(val total: Int, val rows: List<T>, val listType: Int, val ifBuy: Boolean)
