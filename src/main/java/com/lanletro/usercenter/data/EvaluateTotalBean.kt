/*
 * Pairs a numeric type and its display name with a count.
 */
package com.lanletro.usercenter.data

data class EvaluateTotalBean(
    val typeName: String,
    val type: Int,
    val total: Int
)
