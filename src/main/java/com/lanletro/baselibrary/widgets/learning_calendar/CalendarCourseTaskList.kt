/*
 * Pairs nullable teacher and student lists of calendar entries in one value.
 */
package com.lanletro.baselibrary.widgets.learning_calendar

data class CalendarCourseTaskList(val teacher: List<LearningCalendarBean>?, val student: List<LearningCalendarBean>?)
