/*
 * Callbacks that CourseSeriesPresenter drives: course detail, join status and order ID, with error
 * callbacks for the last two.
 */
package com.lanletro.course.course_series

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SeriesCourseDetailBean

interface CourseSeriesView:BaseView {
    fun onGetCourseDetail(courseDetail: SeriesCourseDetailBean)
    fun onGetJoinStatus(isJoin: Boolean)
    fun onGetJoinError(errMsg: String)
    fun onGetOrderIdSuccess(orderId: Int)
    fun onGetOrderIdError(errMsg: String?)
}
