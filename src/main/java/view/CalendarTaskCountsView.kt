/*
 * View callbacks for a calendar screen: three course counts, the calendar task list, and a
 * task-list failure that carries no details.
 */
package view

import app.base.ui.MvpView
import app.calendar.task.CalendarTaskList

interface CalendarTaskCountsView : MvpView {

    fun onGetMyCourseCounts(learningCount: Int, myColleagueCount: Int, myLearnCount: Int)

    fun onGetCalendarTaskList(calendarTaskList: CalendarTaskList)

    fun onGetCalendarTaskError()
}
