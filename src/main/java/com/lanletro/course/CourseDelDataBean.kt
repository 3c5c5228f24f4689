/*
 * Bundles one course's detail payload: info, note and forms are required, while purchase,
 * recommendation and last-watch fields may be null.
 */
package com.lanletro.course

data class CourseDelDataBean(
    val info: CourseInfoBean,
    val ifBuy: Boolean? = false,
    val courseRecommended: List<RecommendedCourseBean>? = null,
    val forms: String,
    val type: Int?,
    var catalogue: List<CataloguesBean>?,
    val serviceUrl: String?,
    val note: NoteBean,
    val lastWatch:Int?=0)
