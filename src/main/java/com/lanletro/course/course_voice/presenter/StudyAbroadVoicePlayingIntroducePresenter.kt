/*
 * Presenter for the study-abroad voice course screen: each public method builds request
 * parameters, runs one CourseService call through launchRequest and passes the response data to
 * the view, or the error to onError or getNewOrderIdError. Results reach the view only while mView
 * is non-null, because of the ?. calls. The two ordering methods share one rule: a stored source
 * student id is sent only when the course id matches the stored SourceCourseId, and "0" is sent
 * otherwise. After a successful order, either method calls
 * CommenOpenUtil.clearSourceStuData(false).
 */
package com.lanletro.course.course_voice.presenter

import android.util.ArrayMap
import android.util.Log

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService
import com.lanletro.course.course_voice.view.StudyAbroadVoicePlayingIntroduceView

class StudyAbroadVoicePlayingIntroducePresenter : BasePresenter<StudyAbroadVoicePlayingIntroduceView>() {

    private val TAG = "StudyAbroadIntroduce"
    fun getRecommendData(id: String){
        Log.i(TAG, "getRecommendData: id")
        launchRequest({
            CourseService.getInstance().getRecommendData(id)
        },{
            mView?.getRecommendDataSuccess(it.data)
        },{
            mView?.onError(it)
        })
    }
    fun getTitleData(){
        launchRequest({
            CourseService.getInstance().getStudyAbroadVoiceCategoryIntroduce(UserConfig.getInstance().userId)
        },{
            mView?.getPageTitleSuccess(it.data)
        },{
            mView?.onError(it)
        })
    }

    fun getPlayLists(studentId: String, courseType: String, page: Int, perpage: Int) {
        Log.i("TAG", "getPlayLists: ")

        val map = ArrayMap<String,Any>()

        // A studentId that CommonUtil.stringIsNull rejects and a courseType of "0" are both left
        // out of the query. For example, ("", "0", 1, 20) sends only page=1 and perpage=20.
        if (!CommonUtil.stringIsNull(studentId)) {
            map["studentId"] = studentId
        }

        if (courseType != "0") map["courseType"] = courseType

        map["page"] = page
        map["perpage"] = perpage

        launchRequest({
            CourseService.getInstance().getStudyAbroadVoiceList2(map)
        },{
            mView?.getPageInfoSuccess(it.data)
        }, {
            mView?.onError(it)
        })
    }

    /**
     * 下单
     */
    fun getOrderIdAndSourceStuId(courseId: String, isFree: Boolean) {
        val userId = UserConfig.getInstance().userId
        var sourceStuId = "0"
        // The stored source student applies only to the course it was recorded with. Any other
        // courseId, or an empty stored value, yields "0".
        if (courseId == spNormal().getString("SourceCourseId")) {
            val sStudent = spNormal().getString("SourceStudent")
            sourceStuId = if (sStudent.isNullOrEmpty()) "0" else sStudent
        }

        // paramvalue holds the fields listed in paramtype, joined by '_' in the same order
        val map: ArrayMap<String, Any> = ArrayMap()
        // Positions must stay aligned with the ten names in paramtype. sourceStuId fills the
        // seventh slot.
        map["paramvalue"] = "${courseId}_${userId}_0_0_0_0_${sourceStuId}_56df76b60cf2beac602aaed3_0_@a"
        map["paramtype"] =
            "epId_stuId_qdUserId_sourceOpenId_maId_yhNum_sourceStuId_proId_marketId_content"
        map["callname"] = "exe_quick_shopping_order_new"
        map["isInterFace"] = 1
        map["source"] = 1

        launchRequest({
            CourseService.getInstance().setSourceStudent(map)
        },{
            mView?.getNewOrderIdSuccess(it, courseId, isFree)
            // This runs only after the view has received the success callback. On failure, the
            // stored source data is not cleared.
            CommenOpenUtil.clearSourceStuData(false)
        },{
            mView?.getNewOrderIdError(it)
        })

    }

    /**
     * Uses the same source-student lookup as getOrderIdAndSourceStuId, but sends courseId, userId
     * and sourceUserId as named fields to createOrderNewUrl and reports through
     * getNewOrderInfoSuccess. Errors go to the same getNewOrderIdError callback.
     */
    fun createNewOrder(courseId: String, isFree: Boolean){
        var sourceStuId = "0"
        if (courseId == spNormal().getString("SourceCourseId")) {
            val sStudent = spNormal().getString("SourceStudent")
            sourceStuId = if (sStudent.isNullOrEmpty()) "0" else sStudent
        }

        val map = ArrayMap<String, Any>()
        map["courseId"] = courseId
        map["userId"] = UserConfig.getInstance().userId
        map["sourceUserId"] = sourceStuId
        launchRequest({
            CourseService.getInstance().createOrderNewUrl(map)
        },{
            mView?.getNewOrderInfoSuccess(it, courseId, isFree)
            CommenOpenUtil.clearSourceStuData(false)
        },{
            mView?.getNewOrderIdError(it)
        })
    }
}
