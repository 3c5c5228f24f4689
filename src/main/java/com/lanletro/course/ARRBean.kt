/*
 * Data class giving one MP4 URL entry its ID and parent ID.
 */
package com.lanletro.course

data class ARRBean(
    val ID: Int,
    val PARENT_ID: Int,
    val TITLE: String? = null,
    val MP4_URL: String,
    val FREE: Int? = null

)
