/*
 * Carries a list of calendar entries together with a separate total count.
 */
package com.lanletro.baselibrary.widgets.learning_calendar

data class CalendarTaskList(val rows: List<LearningCalendarBean>, val total: Int)
