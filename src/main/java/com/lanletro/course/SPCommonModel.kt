/*
 * Pairs an integer total with rows of any type T, which may be a single object rather than a list.
 */
package com.lanletro.course

data class SPCommonModel<T>(
    val total: Int,
    val rows: T
)
