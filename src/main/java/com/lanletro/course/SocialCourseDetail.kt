/*
 * Pairs a total count with a single detail record, not a list.
 */
package com.lanletro.course

data class SocialCourseDetail(
        val total:Int,
        val rows:SocialCourseDetailData
)
