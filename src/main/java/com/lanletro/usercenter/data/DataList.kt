/*
 * Generic page of results: a total count together with the rows of type T.
 */
package com.lanletro.usercenter.data

data class DataList<T>(
    val total: Int,
    val rows: List<T>
)
