/*
 * Sends the tag-list request for the career plan screen through the base launchRequest helper. It
 * passes only the rows of the result to the view on success and calls the view's error method on
 * failure.
 */
package com.lanletro.course.career_plan_course

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService

class CareerPlanCoursePresenter : BasePresenter<CareerPlanCourseView>(){

    /**
     * Null ids are stored as null map values, and ifIndustryId is always 1.
     */
    fun getCareerPlanTagLists(majorId:Int?,sMajorId:Int?,industryId:Int?) {
        val params = ArrayMap<String, Any?>()
        params["majorId"] = majorId
        params["sMajorId"] = sMajorId
        params["ifIndustryId"] = 1
        params["industryId"] = industryId
        launchRequest(
            {
                CourseService.instance.getSocialPracticeTags(params as ArrayMap<String, Any>)
            },
            successBlock = { result ->
                mView?.getSPTagListSuccess(result.data.rows)
            },
            catchBlock = {
                mView?.getSPTagListError()
            }
        )
    }
}
