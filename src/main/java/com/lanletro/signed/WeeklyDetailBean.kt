/*
 * Immutable record of two nullable numbers, a title and four nullable lists; homeworkArr reuses
 * ClassAssignmentsArrBean.
 */
package com.lanletro.signed

data class WeeklyDetailBean(
    val totalClassTime: Double?,
    val learninClass: Double?,
    val title: String?,
    val classArr: List<ClassArrBean>?,
    val classAssignmentsArr: List<ClassAssignmentsArrBean>?,
    val homeworkArr: List<ClassAssignmentsArrBean>?,
    val reportArr: List<ReportArrBean>?
)
