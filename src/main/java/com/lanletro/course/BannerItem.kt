/*
 * Banner entry record where only BG_FILE, NAME and CONTENT may be null.
 */
package com.lanletro.course

data class BannerItem(
    val LMF_ID: Int,
    val COURSE_ID: String,
    val BG_FILE: String?,
    val TYPE: Int,
    val NAME: String?,
    val DIC_G_TYPE: String,
    val CONTENT: String?
)
