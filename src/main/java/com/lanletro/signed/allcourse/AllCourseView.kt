/*
 * Callbacks the presenter uses to drive loading, error display and per-day task display on the
 * screen.
 */
package com.lanletro.signed.allcourse

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.signed.CourseBean
import org.joda.time.LocalDate

interface AllCourseView : BaseView {
    fun showNumOnCalendar(data: Map<LocalDate, List<CourseBean>>)
    fun showLoading()
    fun showCurrentTasks(data: List<CourseBean>)
    fun hideLoading()
    fun showError()
}
