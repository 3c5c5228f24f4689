/*
 * Presenter that loads course data for the single-course view through CourseService.getInstance().
 * Each method passes launchRequest three lambdas: the request, a success handler and a failure
 * handler. Results go to mView through safe calls, so nothing is delivered while no view is
 * attached.
 */
package com.lanletro.course.course_single

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService

class CourseSinglePresenter : BasePresenter<CourseSingleView>() {
    fun getSeriesCourseDetail(courseId: String) {
        launchRequest({
            CourseService.getInstance().getSeriesCourseDetail(courseId)
        }, {
            // Only the response's data payload goes to the view.
            mView?.onGetCourseDetail(it.data)
        },{
            mView?.onError(it)
        })
    }

    /**
     * userId is read from UserConfig each time the map is built, so it always carries the user
     * current at request time.
     */
    private fun getJoinMap(courseId: String) : ArrayMap<String,Any?> {
        return ArrayMap<String,Any?>().apply {
            put("mainId",courseId)
            put("start",0)
            put("limit","1_flow")
            put("isSetMeal",0)
            put("userId",UserConfig.getInstance().userId)
        }
    }

    fun getJoinStatus(courseId: String) {
        launchRequest({
            CourseService.getInstance().isMeal(getJoinMap(courseId) as ArrayMap<String, Any>)
        },{
            mView?.onGetJoinStatus(it.data.ifBuy)
        },{
            // A null failure message is replaced with a fixed fallback text, so onGetJoinError
            // always gets a non-null string.
            mView?.onGetJoinError(it ?: "获取报名状态失败")
        })
    }

    fun getStuClassId(mainId : String) {
        // USERID and COURSEID each carry the same value in both their One and Two slots, with
        // andOr set to 0.
        val map = ArrayMap<String,Any?>().apply {
            put("tableId",17412)
            put("pageId", 31674)
            put("USERID_numCondOne_pld",2)
            put("USERID_numValOne_pld",UserConfig.getInstance().userId)
            put("USERID_1_andOr",0)
            put("USERID_numCondTwo_pld",2)
            put("USERID_numValTwo_pld",UserConfig.getInstance().userId)
            put("COURSEID_numCondOne_pld",2)
            put("COURSEID_numValOne_pld",mainId)
            put("COURSEID_1_andOr",0)
            put("COURSEID_numCondTwo_pld",2)
            put("COURSEID_numValTwo_pld",mainId)
        }
        launchRequest({
            CourseService.getInstance().getStuClassId(map as ArrayMap<String, Any>)
        },{
            // Forwards the response rows to the view.
            mView?.getSutClassIdSuccess(it.data.rows)
        },{
            mView?.getSutClassIdError(it)
        })
    }

    fun getOrderId(mainId : String) {
        launchRequest({
            CourseService.getInstance().getOrderId(ParamsGetOrder(mainId).params)
        },{
            val id = it.data.ID
            // Only a positive ID counts as success. For example, an ID of 0 sends the response's
            // own message to onGetOrderIdError, so the same error callback handles rejected orders
            // and failed requests.
            if (id > 0) {
                mView?.onGetOrderIdSuccess(id)
            } else {
                mView?.onGetOrderIdError(it.data.message)
            }
        },{
            mView?.onGetOrderIdError(it)
        })
    }

    fun getSeriesIntroduce(courseId: String) {
        // The positional strings and 1 are passed as they stand, and getParams turns the object
        // into the request map.
        val map = ParamsAjaxList(
            "18140",
            "29354",
            1,
            mainTableId = "18073",
            mainId = courseId
        ).params
        launchRequest({
            CourseService.getInstance().getCourseIntroduction(map)
        },{
            mView?.getIntroduceResult(it.data.rows)
        },{
            mView?.getIntroduceError(it)
        })
    }

}
