/*
 * Builds request parameters for coupon listing, course-type lookup and order creation, and sends
 * each through launchRequest. Each request reports to the attached view through a success callback
 * or an error callback. Calls to mView are null-safe, so a result that arrives when no view is
 * attached is dropped.
 */
package com.lanletro.ordercenter.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.ordercenter.api.OrderApi
import com.lanletro.ordercenter.bean.CouponNewBean
import com.lanletro.ordercenter.bean.NewOrderInfoBean
import com.lanletro.ordercenter.presenter.view.IMyCouponView

class MyCouponPresenter : BasePresenter<IMyCouponView>() {
    /** 获取优惠券列表*/
    fun getCouponList(type: Int, isFromOrder: Int, shopId: String) {
        val map = ArrayMap<String, Any?>()
        map.put("userId", UserConfig.instance.userId)
        map.put("type", type)
        // The course filter is added only for isFromOrder 1 or 2. Any other value, such as 0, asks
        // for the user's coupons without a courseId.
        if (isFromOrder == 1 || isFromOrder == 2)
            map.put("courseId", shopId)
        launchRequest({ OrderApi.instance.getCouponList(map) }, { mView?.getMyCouponSuccess(it) }, {
            mView?.getMyCouponError()
        })
    }

    fun getCourseType(courseId: String) {
        // The view gets the response data together with the same id converted to Int.
        launchRequest({ OrderApi.instance.getCourseType(courseId) }, { mView?.getCourseTypeSuccess(it.data, courseId.toInt()) }, {
            mView?.getCourseTypeError()
        })
    }

    /** 创建新订单*/
    fun createNewOrder(params: Map<String, String>, isFree: Boolean) {
        var sourceStudent = spNormal().getString("SourceStudent")
        // A missing or empty stored value becomes "0", so sourceUserId is always a non-empty
        // string.
        sourceStudent = if (sourceStudent.isNullOrEmpty()) "0" else sourceStudent
        val map = ArrayMap<String, Any?>()
        map["courseId"] = params["courseId"]
        map["userId"] = UserConfig.instance.userId
        map["sourceUserId"] = sourceStudent
        // isFree is never sent to the server. It is only passed through to the view along with the
        // courseId taken back from the map.
        launchRequest({ OrderApi.instance.createOrderNewUrl(map) }, { mView?.getNewOrderInfoSuccess(it, map["courseId"].toString(), isFree) }, {
            //创建新订单失败
            mView?.getNewOrderIdError(it)
        })
    }
}
