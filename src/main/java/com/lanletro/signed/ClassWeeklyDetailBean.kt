/*
 * Holds one week's class detail with nullable time totals and lists; homework and tests share one
 * element type.
 */
package com.lanletro.signed

data class ClassWeeklyDetailBean(val totalClassTime: Double?, val learninClass: Double?, val title: String?, val classArr: List<ClassArrBean>?, val classAssignmentsArr: List<ClassAssignmentsArrBean2>?, val homeworkArr: List<HomeworkBean2>?, val testArr: List<HomeworkBean2>?)
