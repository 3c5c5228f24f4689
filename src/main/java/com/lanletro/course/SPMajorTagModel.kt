/*
 * Pairs the non-null MAJOR_ID string with its non-null MAJOR_NAME string.
 */
package com.lanletro.course

data class SPMajorTagModel(
    val MAJOR_ID : String,
    val MAJOR_NAME : String
)
