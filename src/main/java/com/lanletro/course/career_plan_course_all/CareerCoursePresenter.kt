/*
 * Requests the topic list with classType 2550 through CourseService. On success it passes the
 * response's background image and topic list to the attached view, and on failure it calls the
 * view's error callback.
 */
package com.lanletro.course.career_plan_course_all

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService

class CareerCoursePresenter : BasePresenter<CareerCourseView>() {

    fun getCouseList() {
        val map = ArrayMap<String, Any>()
        map["classType"] = 2550
        launchRequest(
            { CourseService.getInstance().getSpecialList(map) },
            {
                // If no view is attached, mView is null and the result is dropped.
                mView?.getCourseListSuccess(it.data.backgroundImage, it.data.specialList)
            },
            {
                mView?.getCourseListError()
            }
        )
    }
}
