/*
 * Fetches social practice tags through CourseService for a major, sub-major and industry, then
 * hands the rows to the attached view or signals an error.
 */
package com.lanletro.course.career_plan_course

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService
import com.lanletro.course.SPCommonModel
import com.lanletro.course.SPTagsModel

/**
 * 在校生职业规划课程一级TAB板块
 */
class CareerPlanCourseTabParentPagePresenter : BasePresenter<CareerPlanCourseTabParentPageView>() {

    fun getCareerPlanTagLists(majorId: Int?, sMajorId: Int?, industryId: Int?) {
        val params = ArrayMap<String, Any?>()
        params["majorId"] = majorId
        params["sMajorId"] = sMajorId
        // Always 1, independent of the arguments.
        params["ifIndustryId"] = 1
        params["industryId"] = industryId
        launchRequest(
            {
                CourseService.getInstance().getSocialPracticeTags(params as ArrayMap<String, Any>)
            },
            {
                // The !! throws if data or rows is null; with no view attached, nothing is called.
                mView?.getSPTagListSuccess(it.data?.rows!!)
            },
            {
                mView?.getSPTagListError()
            }
        )
    }
}
