/*
 * Generic wrapper whose rows field holds whatever payload type T is given.
 */
package com.lanletro.usercenter.data

data class RecommendStuDataList<T>(
    val rows: T
)
