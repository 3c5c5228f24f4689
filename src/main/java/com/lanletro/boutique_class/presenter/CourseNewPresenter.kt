/*
 * Loads one course's details, recommended courses and share QR code through BoutiqueApi, each with
 * its own launchRequest, and reports success or failure to the CourseNewView. The three calls
 * share no state, so they can run in any order.
 */
package com.lanletro.boutique_class.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.boutique_class.api.BoutiqueApi
import com.lanletro.boutique_class.presenter.view.CourseNewView

class CourseNewPresenter : BasePresenter<CourseNewView>() {

    //获取详情信息
    fun getCourseDetail(courseId: String) {
        // Only the rows inside the response data reach the view, unlike the other two calls.
        launchRequest(tryBlock = {
            BoutiqueApi.getInstance().getCourseDetail(UserConfig.getInstance().userId, courseId)
        }, successBlock = {
            mView?.getCourseDetailSuccess(it.data.rows)
        }, catchBlock = {
            mView?.getCourseDetailError()
        })
    }


    //推荐课程
    fun getRecommendCourses(courseId: String) {
        launchRequest(tryBlock = {
            BoutiqueApi.getInstance().getRecommendCourses(UserConfig.getInstance().userId, courseId)
        }, successBlock = {
            mView?.getRecommendCoursesSuccess(it.data)
        }, catchBlock = {
            mView?.getRecommendCoursesError()
        })
    }

    //获取二维码
    fun getSharePic(courseId: String) {
        // This call sends no user id, and getQRCodeSuccess receives the whole response rather than
        // its data field.
        launchRequest(tryBlock = {
            // all other share-picture parameters keep their defaults
            BoutiqueApi.getInstance().getSharePic(sceneStr = "S:1034172,ID:$courseId,T:10")
        }, successBlock = {
            mView?.getQRCodeSuccess(it)
        }, catchBlock = {
            mView?.getQRCodeError()
        })
    }


}
