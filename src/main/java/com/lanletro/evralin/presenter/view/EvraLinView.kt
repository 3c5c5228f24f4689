/*
 * Gathers the callbacks of the learning center screen: course counts by status, Tencent live
 * entry, playback info, calendar tasks and one-on-one tasks, most paired with an error callback.
 */
package com.lanletro.evralin.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.BJYPlayback
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.ResponseTwo
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarCourseTaskList
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarTaskList

interface EvraLinView : BaseView{
    fun onGetMyCourseCounts(learningCount: Int, notLearnCount: Int, learnedCount: Int)
    fun onTencentLiveSuccess(responseTwo: ResponseTwo<String>, roomId: String, sdkId: String)
    fun onTencentLiveError()
    fun onGetPlaybackInfoSuccess(response: Response<BJYPlayback>)
    fun onGetPlaybackInfoError(errorMsg: String)
    fun onGetCalendarTaskList(calendarTaskList: CalendarTaskList)
    fun onGetCalendarTaskError()
    /**
     * Unlike onGetCalendarTaskList, this delivers the calendar as a CalendarCourseTaskList;
     * one-on-one tasks reuse the CalendarTaskList type.
     */
    fun onGetNewCalendarTaskList(calendarTaskList: CalendarCourseTaskList)
    fun onGet1on1TaskError()
    fun onGet1on1TaskList(calendarTaskList: CalendarTaskList)
}
