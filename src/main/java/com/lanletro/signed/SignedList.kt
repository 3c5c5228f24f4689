/*
 * Pairs a total count, kept separately from the rows, with rows of any type.
 */
package com.lanletro.signed

data class SignedList<T>(
    val total: Int,
    val rows: MutableList<T>
)
