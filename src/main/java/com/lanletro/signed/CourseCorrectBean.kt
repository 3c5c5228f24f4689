/*
 * Immutable record of six nullable strings, any of which may be absent.
 */
package com.lanletro.signed

data class CourseCorrectBean(
    val PGID: String?,
    val PGTIME: String?,
    val SCORE: String?,
    val PGPY: String?,
    val WCL: String?,
    val IFDB: String?
)
