/*
 * Loads course details, purchase status, an order ID and student class records for one course.
 * Each public method builds a parameter map and hands launchRequest three lambdas: the
 * CourseService call, a success handler that unwraps data.data into the matching CourseDetailView
 * callback, and an error handler. mView is nullable, so results that arrive with no view attached
 * are dropped. The methods share no state except UserConfig and need no call order.
 */
package com.lanletro.course.course_detail

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.CommonKeys
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService

class CourseDetailPresenter : BasePresenter<CourseDetailView>(){
    fun getCourseDetailInfo(courseId : Int){
        launchRequest({
            CourseService.instance.getCourseDetail(getMap(courseId))
        }, { data->
            mView?.getCourseDetailInfo(data.data)
        },{ errorMsg->
            mView?.getCourseDetailError((errorMsg))
        })
    }

    fun getBuyStatus(courseId: Int){
        launchRequest({
            CourseService.instance.isMeal(getIfBuyMap(courseId))
        },{ data ->
            mView?.getBuyStatus(data.data.ifBuy)
        },{
            mView?.getBuyStatusError()
        })
    }

    fun getOrderId(mainId: String, isFree: Boolean){
        launchRequest({
            CourseService.instance.getOrderId(
                ParamsGetOrder(mainId)
                .params)
        },{data->
            val orderId = data.data.ID
            // A successful response can still count as a failure: an ID of 0 or below sends the
            // server's message to getOrderIdError, while isFree is only passed through to the
            // success callback.
            if(orderId > 0){
                mView?.getOrderIdSuccess(orderId, isFree)
            } else mView?.getOrderIdError(data.data.message)
        },{ errorMsg ->
            mView?.getOrderIdError(errorMsg)
        })
    }

    fun getStuClassId(mainId: String){
        // Filters the class records by the current user and the given course
        val map = ArrayMap<String, Any>().also {
            it["tableId"] = 17412
            it["pageId"] = 31674
            it["USERID_numCondOne_pld"] = 2
            it["USERID_numValOne_pld"] = UserConfig.instance.userId
            it["USERID_1_andOr"] = 0
            // Each field repeats the same value in its One and Two slots, with that field's andOr
            // key set to 0.
            it["USERID_numCondTwo_pld"] = 2
            it["USERID_numValTwo_pld"] = UserConfig.instance.userId
            it["COURSEID_numCondOne_pld"] = 2
            it["COURSEID_numValOne_pld"] = mainId
            it["COURSEID_1_andOr"] = 0
            it["COURSEID_numCondTwo_pld"] = 2
            it["COURSEID_numValTwo_pld"] = mainId
        }
        launchRequest({
            CourseService.instance.getStuClassId(map)
        },{ data ->
            mView?.getSutClassIdSuccess(data.data.rows)
        },{ errorMsg ->
            mView?.getSutClassIdError(errorMsg)
        })
    }

    private fun getMap(courseId: Int): ArrayMap<String, Any>{
        // Starts from the ParamsAjaxList map, sets ifAjaxCount to true, and puts courseId into
        // both SHOPID_searchEleId and SHOPID_searchEle.
        val params = ParamsAjaxList("18073", "24758", 1, 0, 5, null, null).params
        params[CommonKeys.ifAjaxCount] = true
        params["SHOPID_4_dicCond_pld"] = 0
        params["SHOPID_4_andOr"] = 0
        params["SHOPID_searchEleId"] = courseId
        params["SHOPID_searchEle"] = courseId
        return params
    }

    private fun getIntroduceMap(courseId: Int) : ArrayMap<String, Any>{
        val params = ParamsAjaxList("18140", "22638", 1, null, null,
            "18073", courseId.toString(), "56df76b60cf2beac602aaed3").params
        params[CommonKeys.ifAjaxCount] = false
        params["sourceType"] = 1
        return params
    }

    private fun getIfBuyMap(courseId: Int): ArrayMap<String, Any>{
        return ArrayMap<String, Any>().also {
            it["mainId"] = courseId
            it["start"] = 0
            it["limit"] = "1_flow"
            it["isSetMeal"] = 0
            // The user ID is read each time the map is built, so the status belongs to the current
            // UserConfig user when getBuyStatus runs.
            it["userId"] = UserConfig.instance.userId
        }
    }

}
