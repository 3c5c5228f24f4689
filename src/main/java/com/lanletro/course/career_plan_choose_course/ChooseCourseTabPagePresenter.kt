/*
 * Builds the request for one tab's course and project lists and routes the outcome back to the
 * view. The three ids and the current user's id go into one map for getPracticeList. launchRequest
 * runs the call and delivers either the response data or the failure to mView.
 */
package com.lanletro.course.career_plan_choose_course

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService
import com.lanletro.course.SPChooseCourseAndProjectModel

class ChooseCourseTabPagePresenter:BasePresenter<ChooseCourseTabPageView>() {

    fun getChooseCourseList(majorId:String?,sMajorId:String?,industryId:String?) {
        val map = ArrayMap<String,Any?>()
        map["majorId"] = majorId
        map["sMajorId"] = sMajorId
        map["industryId"] = industryId
        // Null ids are put into the map unchanged. mView?. skips delivery when no view is
        // attached.
        map["userId"] = UserConfig.instance.userId
        launchRequest(
            tryBlock = {
                CourseService.instance.getPracticeList(map as ArrayMap<String, Any>)
            },
            successBlock = { response ->
                mView?.getChooseCourseListSuccess(response.data)
            },
            catchBlock = {
                mView?.getChooseCourseTabPageError()
            }
        )
    }

}
