/*
 * CNAME is required, while BG_FILE and HNID are nullable and may be missing.
 */
package com.lanletro.signed

data class CoursewareBean(
    val CNAME: String,
    val BG_FILE: String?,
    val HNID: String?
)
