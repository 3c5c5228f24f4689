/*
 * Each public method runs one request through launchRequest with three lambdas: fetch from
 * CourseService, deliver success, deliver failure. Results reach the view through mView?, so
 * nothing is delivered while no view is attached. The three requests share no state besides mView
 * and can be called in any order.
 */
package com.lanletro.course.social_practice

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService

class CourseSocialPracticePresenter : BasePresenter<CourseSocialPracticeView>() {

    fun getSocialPic(courseId: String) {
        launchRequest({
            CourseService.instance.getSocialPic(courseId)
        }, {
            mView?.onGetCourseDetail(it.data.rows)
        }, {
            mView?.onError(it)
        })
    }


    /**
     * Builds the isMeal query: start 0, limit "1_flow" and isSetMeal 0 are fixed, and userId is
     * read from UserConfig each time.
     */
    private fun getJoinMap(courseId: String): ArrayMap<String, Any> {
        val map = ArrayMap<String, Any>()
        map["mainId"] = courseId
        map["start"] = 0
        map["limit"] = "1_flow"
        map["isSetMeal"] = 0
        map["userId"] = UserConfig.instance.userId
        return map
    }

    fun getJoinStatus(courseId: String) {
        launchRequest({
            CourseService.instance.isMeal(getJoinMap(courseId))
        }, {
            mView?.onGetJoinStatus(it.data.ifBuy)
        }, {
            // A null failure message is replaced by a fixed text.
            mView?.onGetJoinError(it ?: "获取报名状态失败")
        })
    }

    /**
     * 获取订单ID
     */
    fun getOrderId(mainId: String) {
        launchRequest({
            CourseService.instance.getOrderId(ParamsGetOrder(mainId).params)
        }, {
            val orderId = it.data.ID
            // Only a positive ID counts as success; zero or below passes the response's message to
            // the same error callback as request failures.
            if (orderId > 0) {
                mView?.onGetOrderIdSuccess(orderId)
            } else {
                mView?.onGetOrderIdError(it.data.message)
            }
        }, {
            mView?.onGetOrderIdError(it)
        })
    }
}
