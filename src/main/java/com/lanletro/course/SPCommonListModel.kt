/*
 * Holds an integer total, a list of rows of type T and an optional Category that defaults to null.
 */
package com.lanletro.course

data class SPCommonListModel<T>(
    val total: Int,
    val rows: MutableList<T>,
    val category: Category? = null
)
