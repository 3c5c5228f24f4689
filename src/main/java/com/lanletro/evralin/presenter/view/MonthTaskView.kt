/*
 * Callbacks for a monthly task view: calendar tasks as either a CalendarTaskList or a
 * CalendarCourseTaskList, one calendar error callback, and the Tencent live success or failure
 * outcome.
 */
package com.lanletro.evralin.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.ResponseTwo
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarCourseTaskList
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarTaskList

interface MonthTaskView : BaseView{
    fun onGetCalendarTaskList(calendarTaskList: CalendarTaskList)
    fun onGetNewCalendarTaskList(calendarTaskList: CalendarCourseTaskList)
    fun onTencentLiveSuccess(responseTwo: ResponseTwo<String>, roomId: String, sdkId: String)
    fun onTencentLiveError()
    fun onGetCalendarTaskError()
}
