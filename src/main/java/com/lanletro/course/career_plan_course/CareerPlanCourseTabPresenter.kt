/*
 * Loads one page of practice courses for the chosen major, sub-major, industry and course type,
 * adds the current user's id, and passes the resulting list to the attached view or reports an
 * error.
 */
package com.lanletro.course.career_plan_course

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService
import com.lanletro.course.SPCommonListModel
import com.lanletro.course.SPCourseModel

/**
 *  在校生职业规划课程二级TAB板块
 */
class CareerPlanCourseTabPresenter : BasePresenter<CareerPlanCourseTabView>() {

    fun getPracticeCourseList(
        majorId: Int?,
        sMajorId: Int?,
        industryId: Int?,
        courseType: Int?,
        start: Int,
        limit: Int
    ) {
        val params = ArrayMap<String, Any?>()
        params["majorId"] = majorId
        params["sMajorId"] = sMajorId
        params["industryId"] = industryId
        params["courseType"] = courseType
        params["userId"] = UserConfig.getInstance().userId
        // limit and start come straight from the caller, unchecked.
        params["limit"] = limit
        params["start"] = start
        launchRequest(
            {
                CourseService.getInstance().getPracticeCourseList(params as ArrayMap<String, Any>)
            },
            {
                // The !! throws if data or rows is null instead of passing an empty list.
                mView?.getCourseListSuccess(it.data?.rows!!)
            },
            {
                mView?.getCourseListError()
            }
        )
    }
}
