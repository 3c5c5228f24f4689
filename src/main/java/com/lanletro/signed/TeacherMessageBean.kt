/*
 * Immutable value holder of three non-null strings, with generated equality.
 */
package com.lanletro.signed

data class TeacherMessageBean(
    val SKCONTENT: String,
    val DIC_PINGJIA: String,
    val PINGYU: String
)
