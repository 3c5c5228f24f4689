/*
 * Immutable holder of three nullable strings, with equality comparing all three values.
 */
package com.lanletro.signed

data class CourseDownloadBean(
    val HNCONTENT: String?,
    val BDATE: String?,
    val BZZYID: String?
)
