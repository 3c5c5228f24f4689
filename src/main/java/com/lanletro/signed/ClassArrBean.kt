/*
 * Immutable holder for four nullable values, with SCORE as an optional Int.
 */
package com.lanletro.signed

data class ClassArrBean(
        val COURSE_NAME: String?,
        val SCORE: Int?,
        val APP_ID: String?,
        val C_S_ID: String?
)
