/*
 * Pairs the non-null S_C_C_ID string with its non-null SCC_NAME string.
 */
package com.lanletro.course

data class SPCourseTypeModel(
    val S_C_C_ID : String,
    val SCC_NAME : String
)
