/*
 * Callbacks through which the live-course presenter hands its view either the loaded course page
 * or an error message.
 */
package com.lanletro.course.live_course

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.Response
import com.lanletro.course.CourseList
import com.lanletro.course.LiveCourseData

interface ILiveCourse : BaseView {
    fun getListSuccess(response: Response<CourseList<LiveCourseData>>)
    fun getListError(msg: String?)
}
