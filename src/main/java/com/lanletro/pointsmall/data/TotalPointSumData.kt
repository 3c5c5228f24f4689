/*
 * Immutable record of one non-null string and two integers.
 */
package com.lanletro.pointsmall.data

data class TotalPointSumData(
        val STUNAME: String,
        val POINTSUM: Int,
        val STUID: Int)
