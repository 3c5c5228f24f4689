/*
 * Receives a page of course models from the presenter, or a bare failure signal.
 */
package com.lanletro.course.career_plan_course

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SPCourseModel

interface CareerPlanCourseTabView : BaseView {

    fun getCourseListSuccess(data: List<SPCourseModel>)

    fun getCourseListError()
}
