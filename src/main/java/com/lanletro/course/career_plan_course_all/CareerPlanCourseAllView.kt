/*
 * Callbacks the presenter uses to deliver one page of course rows or to report a failed request.
 */
package com.lanletro.course.career_plan_course_all

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SPCourseModel

interface CareerPlanCourseAllView : BaseView {

    fun getCourseListSuccess(data: List<SPCourseModel>)

    fun getCourseListError()
}
