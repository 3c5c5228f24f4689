/*
 * Single callback through which a CalendarTaskList is delivered to the view.
 */
package app.classapp.presenter.view

import app.base.ui.MvpView
import app.calendar.task.CalendarTaskList

interface TodayTaskView: MvpView {
    fun onGetTodayTaskList(list: CalendarTaskList)
}
