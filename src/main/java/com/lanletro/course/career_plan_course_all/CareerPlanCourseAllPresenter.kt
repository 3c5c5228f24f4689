/*
 * Builds the parameters for one page of courses, adds the current user's id, and runs the
 * CourseService call through launchRequest. The reply's rows go to the view's success callback,
 * and any failure goes to the error callback. Both calls are skipped when mView is null.
 */
package com.lanletro.course.career_plan_course_all

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService
import com.lanletro.baselibrary.utils.UserConfig

class CareerPlanCourseAllPresenter : BasePresenter<CareerPlanCourseAllView>() {

    fun getPracticeCourseList(majorId: String,sMajorId: String,industryId: String,courseType:String, start: Int, limit: Int) {
        val map = ArrayMap<String, Any>()
        map["majorId"] = majorId
        map["sMajorId"] = sMajorId
        map["industryId"] = industryId
        map["courseType"] = courseType
        map["userId"] = UserConfig.getInstance().userId
        map["start"] = start
        map["limit"] = limit
        launchRequest({ CourseService.getInstance().getPracticeCourseList(map) }, {
            mView?.getCourseListSuccess(it.data.rows)
        }, {
            mView?.getCourseListError()
        })
    }
}
