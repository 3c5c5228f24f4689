/*
 * Loads data for an audio-course screen through four network requests, each run by launchRequest
 * with three lambdas: a call on CourseService, a success handler and an error handler that passes
 * the failure to mView.onError. Results reach the screen only through the nullable mView, so a
 * detached view drops them.
 */
package com.lanletro.course.course_voice.presenter

import android.util.ArrayMap
import android.util.Log

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.RecommendItemData
import com.lanletro.course.CourseService
import com.lanletro.course.course_voice.view.StudyAbroadVoicePlayingView

class StudyAbroadVoicePlayingPresenter: BasePresenter<StudyAbroadVoicePlayingView>() {

    private val TAG  : String = "StudyAbroadVoicePlaying"

    fun getRecommendData(id: String){
        Log.e(TAG, "getRecommendData: id")
        launchRequest({
            CourseService.instance.getRecommendData(id)
        }, {
            // The cast is unchecked because generic types are erased, so a list with another
            // element type fails only when its items are read.
            mView?.getRecommendDataSuccess(it.data as MutableList<RecommendItemData>)
        }, {
            mView?.onError(it)
        })

    }


    fun getDetailData(id: String){
        val arrayMap = ArrayMap<String,Any>()
        val userId = UserConfig.getInstance().userId
        // studentId is added only when stringIsNull rejects the user id, so guests send just the
        // id.
        if (!CommonUtil.stringIsNull(userId)) {
            arrayMap["studentId"] = userId
        }
        arrayMap["id"] = id
        launchRequest({
            CourseService.instance.getStudyAbroadVoiceListDetail(arrayMap)
        }, {
            mView?.getStudyAbroadVoiceListDetailSuccess(it.data)
        }, {
            mView?.onError(it)
        })

    }

    fun getTitleData(){
        launchRequest({
            // Unlike the map-based calls, this passes an empty string for logged-out users rather
            // than leaving the student out.
            CourseService.instance.getStudyAbroadVoiceCategoryIntroduce(if (UserConfig.getInstance().isLogin()) UserConfig.getInstance().userId else "")
        }, {
            mView?.getPageTitleSuccess(it.data)
        }, {
            mView?.onError(it)
        })
    }

    fun getPlayLists(
        studentId: String,
        courseType: String,
        page: Int,
        perpage: Int
    ) {
        Log.i("TAG", "getPlayLists: ")
        val arrayMap: ArrayMap<String, Any> = ArrayMap<String, Any>()
        if (!CommonUtil.stringIsNull(studentId)) {
            arrayMap["studentId"] = studentId
        }
        // "0" stands for all course types, so no filter is sent
        if (courseType != "0") {
            arrayMap["courseType"] = courseType
        }
        // Paging values are always sent as Int, which is why the map holds Any values.
        arrayMap.put("page", page)
        arrayMap.put("perpage", perpage)

        launchRequest({
            CourseService.Companion.instance.getStudyAbroadVoiceList2(arrayMap)
        }, {
            mView?.getPageInfoSuccess(it.data)
        }, {
            mView?.onError(it)
        })
    }

}
