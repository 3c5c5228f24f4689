/*
 * Loads one page of the study-abroad voice course list. The query is built from the stored user id
 * and the caller's paging values, the request runs through launchRequest, and the response data or
 * the error goes to the attached view.
 */
package com.lanletro.course.course_voice.presenter

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService
import com.lanletro.course.CourseVoiceListData
import com.lanletro.course.course_voice.view.StudyAbroadVoicePlayListView

class StudyAbroadVoicePlayListPresenter : BasePresenter<StudyAbroadVoicePlayListView>() {
    /**
     * 获取课程列表
     * courseType 课程类型，为"0"时不传
     * page 页码
     * perpage 每页数量
     */
    fun getPlayLists(
        courseType: String, page: Int,
        perpage: Int
    ) {
        val studentId = UserConfig.getInstance().getUserId()
        val map = ArrayMap<String, Any>()
        // studentId is added only when CommonUtil does not judge it empty.
        if (!CommonUtil.stringIsNull(studentId)) {
            map["studentId"] = studentId
        }
        if (courseType != "0") {
            map["courseType"] = courseType
        }
        map["page"] = page
        map["perpage"] = perpage
        // mView is read with ?. when the result arrives, so nothing is delivered while it is null.
        launchRequest({
            CourseService.getInstance()
                .getStudyAbroadVoiceList2(map)
        }, { response: Response<CourseVoiceListData> -> mView?.getPageInfoSuccess(response.data) }, { error -> mView?.onError(error) })
    }
}
