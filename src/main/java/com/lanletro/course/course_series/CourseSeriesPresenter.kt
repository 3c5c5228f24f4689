/*
 * Presenter for the course series screen. Each public method passes launchRequest a service call,
 * a success handler and an error handler, then forwards the outcome to the attached view. If mView
 * is null, the result is dropped.
 */
package com.lanletro.course.course_series

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService
import com.lanletro.baselibrary.bean.params.ParamsGetOrder

class CourseSeriesPresenter : BasePresenter<CourseSeriesView>() {
    fun getSeriesCourseDetail(
        courseId: String
    ) {
        launchRequest({
            CourseService.instance.getSeriesCourseDetail(courseId)
        }, {
            mView?.onGetCourseDetail(it.data)
        }, {
            mView?.onError(it)
        })
    }

    /**
     * Builds the query for isMeal, reading userId from UserConfig each time the map is built.
     */
    private fun getJoinMap(courseId: String): ArrayMap<String, Any> {
        return ArrayMap<String,Any>().apply {
            this["mainId"] = courseId
            this["start"] = 0
            this["limit"] = "1_flow"
            this["isSetMeal"] = 0
            this["userId"] = UserConfig.instance.userId
        }
    }

    fun getJoinStatus(courseId: String) {
        launchRequest({
            CourseService.instance.isMeal(getJoinMap(courseId))
        }, {
            mView?.onGetJoinStatus(it.data.ifBuy)
        }, {
            // A null error message falls back to a default text, because onGetJoinError takes a
            // non-null String.
            mView?.onGetJoinError(it ?: "获取报名状态失败")
        })
    }

    fun getOrderId(mainId: String) {
        launchRequest({
            CourseService.instance.getOrderId(
                ParamsGetOrder(
                    mainId
                ).params
            )
        }, {
            // A reply counts as success only if its ID is positive; for example, an ID of 0 sends
            // the reply's message to onGetOrderIdError.
            if (it.data.ID > 0) {
                mView?.onGetOrderIdSuccess(it.data.ID)
            } else {
                mView?.onGetOrderIdError(it.data.message)
            }
        }, {
            mView?.onGetOrderIdError(it)
        })
    }
}
