/*
 * Plain holder for a live session's ids, dates, URL, token and SDKID.
 */
package com.lanletro.course

data class LiveModel(
    val COURSEID: Int,
    val F_MONGOID_NEW: String,
    val NAME: String?,
    val START_DATE: String?,
    val END_DATE: String?,
    val STU_URL: String?,
    val token: String?,
    val SDKID: String
)
