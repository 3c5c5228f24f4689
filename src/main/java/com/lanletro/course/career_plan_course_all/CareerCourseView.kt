/*
 * Callbacks that CareerCoursePresenter uses to deliver the loaded course topics or report that
 * loading failed.
 */
package com.lanletro.course.career_plan_course_all

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SpecialListBean

interface CareerCourseView : BaseView {

    fun getCourseListSuccess(imgBg: String, specialList: List<SpecialListBean>?)

    fun getCourseListError()
}
