/*
 * Loads course voice data for a view: each method gives launchRequest a CourseService call, a
 * handler that passes the response's data to a view callback, and a handler that sends failures to
 * onError. Callbacks use mView?., so nothing is delivered while no view is attached.
 */
package com.lanletro.course.course_voice.presenter

import android.util.ArrayMap
import android.util.Log
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService
import com.lanletro.course.course_voice.view.StudyAbroadVoicePlayingTextView

class StudyAbroadVoicePlayingTextPresenter : BasePresenter<StudyAbroadVoicePlayingTextView>() {

    private val tag = "PlayingTextPresenter"

    /**
     * The four string arguments go to the service unchanged, and the result data goes to
     * getThumbsResult.
     */
    fun giveThumbs(productId: String, studentId: String, knowledgeId: String, zdIsCancel: String) {
        launchRequest({
            CourseService.getInstance().giveThumbs(productId,studentId,knowledgeId,zdIsCancel)
        }, {
            mView?.getThumbsResult(it.data)
        }, {
            mView?.onError(it)
        })
    }

    fun getDetailData(id: String) {
        val param = ArrayMap<String, Any>()
        val userId = UserConfig.getInstance().userId
        // studentId is added only when CommonUtil.stringIsNull rejects the stored userId;
        // otherwise the request carries just id.
        if (!CommonUtil.stringIsNull(userId)) {
            param["studentId"] = userId
        }
        param["id"] = id
        launchRequest({
            CourseService.getInstance().getStudyAbroadVoiceListDetail(param)
        }, {
            mView?.getStudyAbroadVoiceListDetailSuccess(it.data)
        }, {
            mView?.onError(it)
        })
    }

    fun getRecommendData(id: String) {
        Log.e(tag, "getRecommendData: id")
        launchRequest({
            CourseService.getInstance().getRecommendData(id)
        }, {
            mView?.getRecommendDataSuccess(it.data)
        }, {
            mView?.onError(it)
        })
    }
}
