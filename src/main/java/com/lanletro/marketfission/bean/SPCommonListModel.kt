/*
 * Generic list result holding a total count and rows of type T.
 */
package com.lanletro.marketfission.bean

data class SPCommonListModel<T>(
    val total: Int, val rows: List<T>
)
