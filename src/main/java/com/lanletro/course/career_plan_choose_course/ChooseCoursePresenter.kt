/*
 * Fetches social-practice tag rows for a major, sub-major and industry, then reports success or
 * failure to the view when one is attached.
 */
package com.lanletro.course.career_plan_choose_course

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService

class ChooseCoursePresenter : BasePresenter<ChooseCourseView>() {

    fun getCareerPlanTagLists(majorId: Int?, sMajorId: Int?, industryId: Int?, index: Int) {
        val map = ArrayMap<String, Any?>()
        map["majorId"] = majorId
        map["sMajorId"] = sMajorId
        map["industryId"] = industryId
        launchRequest(
            {
                CourseService.getInstance().getSocialPracticeTags(map as ArrayMap<String, Any>)
            },
            {
                // index is never sent to the service; it comes back as given so the view knows
                // which request this answer belongs to.
                mView?.getSPTagListSuccess(it.data.rows, index)
            },
            {
                mView?.getSPTagListError()
            }
        )
    }
}
