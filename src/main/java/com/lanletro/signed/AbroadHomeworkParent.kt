/*
 * Generic wrapper pairing a non-null total count with a non-null list of rows of type T.
 */
package com.lanletro.signed

/**
 * The total is stored separately and is not derived from rows.size, so the two can differ.
 */
data class AbroadHomeworkParent<T>(
        val total: Int,
        val rows: List<T>
)
