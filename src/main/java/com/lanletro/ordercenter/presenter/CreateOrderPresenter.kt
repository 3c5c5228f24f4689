/*
 * Builds request parameter maps for the order flow (confirm-order data, order detail, order
 * creation, coupon lookup and use, and free-order submission) and sends each through the OrderApi
 * singleton. Each method runs on its own through the base class's coroutine helpers (tryCacheOnUI
 * with launchForResult, or launchRequest) and reports only through the nullable mView, so results
 * are dropped once no view is attached. The only shared inputs are mView and the user id read from
 * UserConfig at call time.
 */
package com.lanletro.ordercenter.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Result
import com.lanletro.baselibrary.bean.params.CommonKeys
import com.lanletro.baselibrary.bean.params.ParamsAjaxList2
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.ordercenter.api.OrderApi
import com.lanletro.ordercenter.bean.CouponJsonBean
import com.lanletro.ordercenter.presenter.view.ICreateOrderView
import com.google.gson.Gson
import kotlinx.coroutines.async

class CreateOrderPresenter : BasePresenter<ICreateOrderView>() {

    /**
     * 获取确认订单数据
     */
    fun ensureOrderData(mainId: String, oldOlder: Int, mCourseType: Int) {
        // The base map from ParamsAjaxList2 is extended in place, and mainId is written under both
        // the searchEleId and searchEle keys.
        val params = ParamsAjaxList2("18073", "24758", 0, 1).params
        params[CommonKeys.ifAjaxCount] = true
        params["SHOPID_4_dicCond_pld"] = 0
        params["SHOPID_4_andOr"] = 0
        //主ID
        params["SHOPID_searchEleId"] = mainId
        params["SHOPID_searchEle"] = mainId
        // The second lambda is the exception path; it shows the same message as a non-Success
        // result, so the view cannot tell them apart.
        tryCacheOnUI({
            val data = async {
                launchForResult {
                    OrderApi.getInstance().ensureOrderData(params)
                }
            }.await()
            when (data) {
                is Result.Success -> {
                    // Only the first row reaches the view; an empty row list is reported as
                    // missing product data rather than as a failed request.
                    if (data.data!!.data.rows.isNotEmpty()) {
                        mView?.onEnsureOrderData(data.data!!.data.rows[0])
                    } else {
                        mView?.onError("获取商品数据失败")
                    }
                }
                else -> mView?.onError("确认订单失败")
            }
        }, {
            mView?.onError("确认订单失败")
        })
    }

    /**
     * 获取订单详情
     */
    fun getOrderDetailInfo(orderId: String) {
        val paramMap = ArrayMap<String, Any>().apply {
            put("orderId", orderId)
            // The user id is read when the call is made, so it reflects whoever is logged in at
            // that moment.
            put("studentId", UserConfig.getInstance().userId)
        }

        launchRequest(
            tryBlock = { OrderApi.getInstance().getOrderInfoDetail(paramMap) },
            successBlock = { mView?.getOrderDetailSuccess(it) },
            catchBlock = { mView?.onGetOrderDetailError() }
        )
    }

    /**
     * 创建订单
     */
    fun createOrder(mainId: String, couponNum: String? = null) {
        val params = ArrayMap<String, Any>().apply {
            put("tableId", "18073")
            put("proId", "56df76b60cf2beac602aaed3")
            put("directSetIds", ",73")
            put("buttonType", "21")
            put("dataIds", mainId)
        }

        // Coupon fields are added only when couponNum is non-null, and an empty string still
        // counts. The same three values go both as separate ID/YH/L entries and as a
        // Gson-serialized CouponJsonBean under "json".
        couponNum?.let {
            val userId = UserConfig.getInstance().userId
            params.put("ID", mainId)
            params.put("YH", couponNum)
            params.put("L", userId)
            val json = Gson().toJson(CouponJsonBean(mainId, couponNum, userId))
            params.put("json", json)
        }

        //创建订单
        launchRequest(
            tryBlock = { OrderApi.getInstance().createOrder(params) },
            successBlock = {
                if (it.data.ID > 0) {
                    // Only an ID above zero counts as created; zero or a negative ID sends the
                    // server's message to onCreateOrderError even though the request itself
                    // succeeded.
                    mView?.onCreateOrderResult(it.data)
                } else {
                    mView?.onCreateOrderError(it.data.message)
                }
            },
            catchBlock = { mView?.onCreateOrderError(it) }
        )
    }

    /**
     * 查询优惠码
     */
    fun getCouponDetail(couponNum: String) {
        val params = ParamsAjaxList2("18438", "25114", 0, 5).params
        params[CommonKeys.ifAjaxCount] = true
        params["YH_NUM_2_andOr"] = 0
        params["YH_NUM_strCond_pld"] = 0
        params["YH_NUM_strVal_pld"] = couponNum
        params["pageType"] = 1

        launchRequest(
            tryBlock = { OrderApi.getInstance().getCouponDetail(params) },
            successBlock = {
                val couponBean = it.rows.firstOrNull { it.YH_NUM == couponNum }
                if (couponBean == null) {
                    // The search may return several rows, so only a row whose YH_NUM equals the
                    // code exactly is accepted; no exact match is reported as a missing code.
                    mView?.onGetCouponError("优惠码不存在")
                } else {
                    mView?.onGetCouponResult(couponBean)
                }
            },
            catchBlock = { mView?.onGetCouponError(it) }
        )
    }

    /**
     * 使用优惠劵
     */
    fun userCoupon(orderId: String, code: String, couponId: String, type: Int) {
        val params = ArrayMap<String, Any>().apply {
            put("orderId", orderId)
            put("code", code)
            put("couponId", couponId)
            put("userId", UserConfig.getInstance().userId)
            put("type", type)
        }

        // A failure here reuses onGetCouponError, the same callback that coupon lookup uses.
        launchRequest(
            tryBlock = { OrderApi.getInstance().useCoupons(params) },
            successBlock = { mView?.useCouponsSuccess(it) },
            catchBlock = { mView?.onGetCouponError(it) }
        )
    }

    /**
     * 提交免费订单
     */
    fun submitFreeOrder(orderId: String) {
        val params = ArrayMap<String, Any>().apply {
            // The value is "0_" followed by the order id, so order "A1" sends "0_A1".
            put("paramvalue", "0_$orderId")
            put("callname", "exe_add_ecshop_pay")
            put("paramtype", "epId_initSoId")
        }

        launchRequest(
            tryBlock = { OrderApi.getInstance().commitFreeOrder(params) },
            successBlock = { mView?.commitFreeSuccess(it, orderId) },
            catchBlock = { mView?.commitFreeError() }
        )
    }
}
