/*
 * Pairs one teacher's details with the list of courses recommended alongside that teacher.
 */
package com.lanletro.boutique_class.bean

data class RecommendTeacherCourseBean(
    val recommendedLesson: List<RecommendCourseBean>,
    val teacherInfo: TeacherInfo
)
