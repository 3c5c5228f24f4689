/*
 * View callbacks that receive a calendar task list, or a failure that carries no error details.
 */
package view

import app.base.ui.MvpView
import app.calendar.task.CalendarTaskList

interface CalendarTaskView : MvpView {

    fun onGetCalendarTaskList(calendarTaskList: CalendarTaskList)

    fun onGetCalendarTaskError()

}
