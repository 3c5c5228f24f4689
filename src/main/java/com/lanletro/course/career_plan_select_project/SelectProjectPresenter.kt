/*
 * Wraps one tag request: it builds the query map, runs it through launchRequest and hands the rows
 * back to the view together with the caller's index.
 */
package com.lanletro.course.career_plan_select_project

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService

class SelectProjectPresenter : BasePresenter<SelectProjectView>() {

    fun getCareerPlanTagLists(
        majorId: String?,
        sMajorId: String,
        industryId: String,
        index: Int
    ) {
        val params = ArrayMap<String, Any?>()
        params["majorId"] = majorId
        params["sMajorId"] = sMajorId
        params["industryId"] = industryId

        launchRequest({
            CourseService.getInstance().getSocialPracticeTags(
                params as ArrayMap<String, Any>


            )
        }, {
            // The index passes through unchanged so the view can tell first-level and second-level
            // replies apart.
            mView?.getSPTagListSuccess(it.data.rows, index)
        }, {
            mView?.getSPTagListError()
        })

    }

}
