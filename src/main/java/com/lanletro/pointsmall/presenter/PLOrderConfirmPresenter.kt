/*
 * Drives an order-confirmation screen: each method builds a request parameter map, sends it
 * through PointsMallService with launchRequest, and hands the result to the attached view, or the
 * error text to onError. Because mView is reached with a safe call, results are dropped if no view
 * is attached. Queries start from a ParamsInfo pair and add filter keys with their andOr values.
 * confirmOrderWay reports an id string joined by an underscore, the shape confirmOrder's paramtype
 * names as sigId_saId.
 */
package com.lanletro.pointsmall.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.presenter.view.IPLOrderConfirmView

class PLOrderConfirmPresenter : BasePresenter<IPLOrderConfirmView>() {

    /**
     * Limits the query to the logged-in user's id and passes the view the whole row list, or null
     * if the response has none.
     */
    fun getMyPointSum() {
        val params = ParamsInfo("18401", "34292")
        val params1 = params.params
        params1["STUID_searchEleId"] = UserConfig.getInstance().userId
        params1["STUID_4_andOr"] = 0
        launchRequest({ PointsMallService.getInstance().getMyPointSum(params1) }, {
            mView?.getMyPointSumSuc(it.data?.rows)
        }, { error: String ->
            mView?.onError(error)
        })
    }

    fun getAddressList() {
        val params = ParamsInfo("18848", "34314")
        val params1 = params.params
        params1["STUID_searchEleId"] = UserConfig.getInstance().userId
        params1["STUID_4_andOr"] = 0
        launchRequest({ PointsMallService.getInstance().getAddressList(params1) }, {
            mView?.getAddressListSuc(it.data?.rows)
        }, { error: String ->
            mView?.onError(error)
        })
    }

    /**
     * Filters by both the current user and the given order, then passes only the first row to the
     * view.
     */
    fun getOrderDetail(orderId: Int) {
        val params = ParamsInfo("18552", "34311")
        val params1 = params.params
        params1["STUID_searchEleId"] = UserConfig.getInstance().userId
        params1["OFID_searchEleId"] = orderId
        params1["STUID_4_andOr"] = 0
        params1["GIFTID_4_andOr"] = 0
        params1["OFID_4_andOr"] = 0
        launchRequest({ PointsMallService.getInstance().getOrderDetail(params1) }, {
            mView?.getOrderDetailSuc(it.data?.rows?.get(0))
        }, { error: String ->
            mView?.onError(error)
        })
    }

    /**
     * Filters by gift id alone, with no user key.
     */
    fun getGiftDetail(giftId: Int) {
        val params = ParamsInfo("18551", "34364")
        val params1 = params.params
        params1["GIFTID_searchEleId"] = giftId
        params1["GIFTID_4_andOr"] = 0
        launchRequest({ PointsMallService.getInstance().getGiftDetail(params1) }, {
            mView?.getGiftDetailSuc(it.data?.rows?.get(0))
        }, { error: String ->
            mView?.onError(error)
        })
    }

    fun confirmOrderWay(orderId: Int, wayType: Int, addressId: Int) {
        val params = ParamsInfo("18552", "34316")
        val params1 = params.params
        params1["mainDataId"] = orderId
        params1["WAY"] = wayType
        // A wayType of 1 sends address 0, yet the success string keeps the passed addressId:
        // orderId 7, wayType 1 and addressId 3 send SHADDRESS 0 but report "7_3".
        params1["SHADDRESS"] = if (wayType == 1) 0 else addressId
        launchRequest({ PointsMallService.getInstance().confirmGiftOrderWay(params1) }, {
            mView?.confirmOrderWaySuc("${orderId}_$addressId")
        }, { error: String ->
            mView?.onError(error)
        })
    }

    /**
     * Sends a fixed call name with the caller's ids string and gives the view the server's msg on
     * success.
     */
    fun confirmOrder(ids: String) {
        val map = ArrayMap<String, Any>()
        map["callname"] = "exe_student_integral_gift_jk"
        map["paramtype"] = "sigId_saId"
        map["paramvalue"] = ids
        launchRequest({ PointsMallService.getInstance().confirmGiftOrder(map) }, {
            mView?.confirmOrderSuc(it.msg)
        }, { error: String ->
            mView?.onError(error)
        })
    }
}
