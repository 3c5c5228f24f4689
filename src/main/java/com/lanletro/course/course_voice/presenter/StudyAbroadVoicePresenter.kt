/*
 * Builds the query for one page of the voice course list and runs it through the base presenter's
 * launchRequest, which takes a request block, a success callback and an error callback. Both
 * results go to the attached view, and the success result carries the caller's tag position. When
 * mView is null, the result is dropped.
 */
package com.lanletro.course.course_voice.presenter

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService
import com.lanletro.course.CourseVoiceListData
import com.lanletro.course.course_voice.view.StudyAbroadVoiceView

class StudyAbroadVoicePresenter : BasePresenter<StudyAbroadVoiceView>() {

    //  courseType为"0"时不作为筛选条件传递
    //  tagPosition原样传给view层
    fun getPlayLists(courseType: String, page: Int, perpage: Int, tagPosition: Int) {
        val userId = UserConfig.getInstance().userId
        val param = ArrayMap<String, Any>()
        // studentId is added only when stringIsNull reports a user id. Otherwise the query carries
        // no student filter.
        if (!CommonUtil.stringIsNull(userId)) param["studentId"] = userId
        if (courseType != "0") param["courseType"] = courseType
        param["page"] = page
        param["perpage"] = perpage

        launchRequest({
            CourseService.getInstance().getStudyAbroadVoiceList2(param)
        }, { response: Response<CourseVoiceListData> -> mView?.getPageInfoSuccess(response.data, tagPosition) }, { errMsg -> mView?.onError(errMsg) })
    }

}
