/*
 * Immutable pair of nullable strings, with value-based equality and copy from the data class.
 */
package com.lanletro.signed

data class CourseLeaveTipsBean(
    val YYDH: String?,
    val MONTHQJNUM: String?
)
