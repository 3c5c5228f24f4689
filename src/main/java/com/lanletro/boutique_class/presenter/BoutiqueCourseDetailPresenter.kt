/*
 * Maps course-detail screen actions to API calls: each method runs one BoutiqueApi request through
 * the inherited launchRequest with request, success and error blocks. Results go to the attached
 * CourseDetailView, and the safe calls on mView skip delivery when no view is set. No state is
 * shared besides that view, so calls may come in any order.
 */
package com.lanletro.boutique_class.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.boutique_class.api.BoutiqueApi
import com.lanletro.boutique_class.presenter.view.CourseDetailView

class BoutiqueCourseDetailPresenter : BasePresenter<CourseDetailView>() {

    fun getCourseDetail(courseId: String) {
        launchRequest({
            BoutiqueApi.getInstance().getCourseDetail(UserConfig.getInstance().userId, courseId)
        }, {
            mView?.getCourseDetailSuccess(it.data.rows)
        }, {
            mView?.getCourseDetailError()
        })
    }

    fun getRecommendCourses(courseId: String) {
        launchRequest({
            BoutiqueApi.getInstance().getRecommendCourses(UserConfig.getInstance().userId, courseId)
        }, {
            mView?.getRecommendCoursesSuccess(it.data)
        }, {
            mView?.getRecommendCoursesError()
        })
    }

    fun getSharePic(courseId: String) {
        launchRequest({
            // The course id is placed into a fixed comma-separated descriptor, and only the ID
            // field changes between calls.
            BoutiqueApi.getInstance().getSharePic(sceneStr = "S:1034172,ID:$courseId,T:4")
        }, {
            mView?.getQRCodeSuccess(it)
        }, {
            mView?.getQRCodeError()
        })
    }

    fun getCourseType(courseId: String) {
        launchRequest({
            BoutiqueApi.getInstance().getCourseType(courseId)
        }, {
            // The id is parsed here, so a non-numeric id such as "abc" throws
            // NumberFormatException inside the success block.
            mView?.getCourseTypeSuccess(it.data, courseId.toInt())
        }, {
            mView?.getCourseTypeError()
        })
    }

    fun shareLog(productId: String) {
        val map: ArrayMap<String, Any> = ArrayMap()
        // This is parsed before launchRequest, so a non-numeric user id throws from shareLog
        // itself and no request is sent.
        map["userId"] = UserConfig.getInstance().userId.toInt()
        map["ZD_SOURCE"] = 4
        map["ZD_DEVICE"] = 2
        map["PK_E_P_ID"] = productId
        map["SHARE_TIME"] = CommonUtil.getCurrentTime()
        launchRequest({
            BoutiqueApi.getInstance().getShareLog(map)
        }, {
            mView?.getShareLogSuccess(it.status)
        }, {
            mView?.getShareLogError()
        })
    }
}
