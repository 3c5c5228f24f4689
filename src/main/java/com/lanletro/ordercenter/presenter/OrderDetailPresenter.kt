/*
 * Drives an order detail screen. Each public method builds a parameter map and hands launchRequest
 * a request lambda, a success callback and a failure callback, then reports the outcome to the
 * view. The methods share no state besides mView and the user id read from UserConfig, so they can
 * be called in any order. Every result goes through mView?, so it is dropped when mView is null.
 * Some methods turn a successful but empty or mismatched response into the same error callback
 * that a failed request gets.
 */
package com.lanletro.ordercenter.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.CommonKeys
import com.lanletro.baselibrary.bean.params.ParamsAjaxList2
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.bean.params.ParamsWxAdd
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.ordercenter.api.OrderApi
import com.lanletro.ordercenter.bean.ParamsCancelOrder
import com.lanletro.ordercenter.presenter.view.IOrderDetailView

class OrderDetailPresenter : BasePresenter<IOrderDetailView>() {

    companion object {
        private const val KEY_SUBMIT_ORDER_NUMBER = "23123"
        private const val MODULE_SPECIAL = "18070"
    }

    /**
     * Reports an error when ORDER_NUMBER is null or empty, so onGetOrderNumberSuccess only ever
     * receives a non-empty number.
     */
    fun getOrderNumberById(orderId: String) {
        val params = ParamsWxAdd(
            MODULE_SPECIAL,
            KEY_SUBMIT_ORDER_NUMBER,
            "7",
            orderId,
            MODULE_SPECIAL
        ).params
        launchRequest({ OrderApi.getInstance().getOrderNumber(params) }, {
            val orderNumber = it.data.initUpdateData.ORDER_NUMBER
            if (orderNumber.isNullOrEmpty()) {
                mView?.onGetOrderNumberError("获取订单编号失败")
            } else {
                mView?.onGetOrderNumberSuccess(orderNumber)
            }
        }, {
            mView?.onGetOrderNumberError(it)
        })
    }

    /**
     * 获取订单详情
     */
    fun getOrderDetail(orderNum: String) {
        launchRequest({ OrderApi.getInstance().getOrderDetail(orderNum) }, {
            // Only the first row is used, so with two rows the second is ignored; an empty list is
            // reported like a failed request.
            if (it.data.rows.isNotEmpty()) {
                mView?.onGetOrderDetailSuccess(it.data.rows[0])
            } else {
                mView?.onGetOrderDetailError()
            }
        }, {
            mView?.onGetOrderDetailError()
        })
    }

    /**
     * 取消订单并退款
     */
    fun refundOrder(orderId: String, reason: Int, note: String) {
        val params =
            ParamsInfo.ParamsInfoNew("18224", "24321", orderId).params.apply {
                this["proId"] = "56df76b60cf2beac602aaed3"
                this["sourceType"] = 1
                this["mainWjId"] = orderId
                this["t0_au_18224_24321_48522"] = reason
                this["REFUND_REASON"] = note
            }
        launchRequest({ OrderApi.getInstance().refundOrder(params) }, {
            // A response of 1 reports true, while 0 or a negative value reports false, which is
            // the same as a failed request.
            mView?.onRefundOrder(it > 0)
        }, {
            mView?.onRefundOrder(false)
        })
    }

    /**
     * 取消订单
     */
    fun cancelOrder(orderId: String) {
        val params = ParamsCancelOrder(orderId).params
        launchRequest({ OrderApi.getInstance().cancelOrder(params) }, {
            // Any successful response counts as a cancellation; the body is not inspected.
            mView?.onCancelOrder(true)
        }, {
            mView?.onCancelOrder(false)
        })
    }

    /**
     * 获取订单详情
     */
    fun getOrderDetailInfo(orderId: String) {
        val params = ArrayMap<String, Any>().apply {
            this["orderId"] = orderId
            // The user id is read from UserConfig each time the method is called.
            this["studentId"] = UserConfig.getInstance().userId
        }
        launchRequest({ OrderApi.getInstance().getOrderInfoDetail(params) }, {
            mView?.getOrderDetailSuccess(it)
        }, {
            mView?.onGetOrderDetailError()
        })
    }

    /**
     * 取消订单
     */
    fun newCancelOrder(orderId: String) {
        val params = ArrayMap<String, Any>().apply {
            this["id"] = orderId
            this["userId"] = UserConfig.getInstance().userId
        }
        launchRequest({ OrderApi.getInstance().cancelOrderNew(params) }, {
            mView?.cancelOrderNewSuccess(it)
        }, {
            // Failure reuses onCancelOrder(false) from cancelOrder, while success has its own
            // callback.
            mView?.onCancelOrder(false)
        })
    }

    /**
     * 获取优惠码详情
     */
    fun getCouponDetail(couponNum: String) {
        val params = ParamsAjaxList2("18438", "25114", 0, 5).params.apply {
            this[CommonKeys.ifAjaxCount] = true
            this["YH_NUM_2_andOr"] = 0
            this["YH_NUM_strCond_pld"] = 0
            this["YH_NUM_strVal_pld"] = couponNum
            this["pageType"] = 1
        }
        launchRequest({ OrderApi.getInstance().getCouponDetail(params) }, {
            // The filtered result may hold several rows, so only an exact YH_NUM match is
            // accepted. Without one, a non-empty list is still reported as a missing coupon.
            val coupon = it.rows.find { x -> x.YH_NUM == couponNum }
            if (coupon == null) {
                mView?.onGetCouponError("优惠码不存在")
            } else {
                mView?.onGetCouponResult(coupon)
            }
        }, {
            mView?.onGetCouponError(it)
        })
    }

    /**
     * 使用优惠码/优惠券
     */
    fun userCoupon(orderId: String, code: String, couponId: String, type: Int) {
        val params = ArrayMap<String, Any>().apply {
            this["orderId"] = orderId
            this["code"] = code
            this["couponId"] = couponId
            this["userId"] = UserConfig.getInstance().userId
            this["type"] = type
        }
        launchRequest({ OrderApi.getInstance().useCoupons(params) }, {
            mView?.useCouponsSuccess(it)
        }, {
            // Failures share onGetCouponError with the coupon lookup, so the view cannot tell
            // which call failed.
            mView?.onGetCouponError(it)
        })
    }

    /**
     * 提交免费订单
     */
    fun submitFreeOrder(orderId: String) {
        val params = ArrayMap<String, Any>().apply {
            // The order id is prefixed with 0_, so orderId 42 is sent as 0_42.
            this["paramvalue"] = "0_$orderId"
            this["callname"] = "exe_add_ecshop_pay"
            this["paramtype"] = "epId_initSoId"
        }
        launchRequest({ OrderApi.getInstance().commitFreeOrder(params) }, {
            mView?.commitFreeSuccess(it)
        }, {
            mView?.commitFreeError()
        })
    }
}
