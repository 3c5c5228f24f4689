/*
 * Runs the WeChat and Alipay payment steps for an order through launchRequest, passing each
 * OrderApi result or error to the attached view, which may be null. An order is prepared with a
 * pre-pay call and later confirmed with the matching return call; both confirmation failures
 * report through the same onCheckError.
 */
package com.lanletro.ordercenter.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.ResponseApliPay
import com.lanletro.ordercenter.api.OrderApi
import com.lanletro.ordercenter.bean.WxPrePayBean
import com.lanletro.ordercenter.presenter.view.IPayView

class PayPresenter : BasePresenter<IPayView>() {
    fun getWxPrePay(payPrice: Float, orderNum: String, flag: Int) {
        launchRequest({
            OrderApi.Companion.instance.wxPrePay(payPrice, orderNum, flag)
        }, {
            mView?.onGetWxPrePayResult(it)
        }, {
            mView?.onGetWxPrePayError(it)
        })
    }

    /**
     * 检验微信支付结果
     */
    fun checkWxPayReturn(orderId: String) {
        launchRequest({
            OrderApi.Companion.instance.wxPayReturn(orderId)
        }, {
            // The view gets true only when the returned value equals 1; any other value reports
            // failure.
            mView?.onWxPayReturn(1 == it)
        }, {
            mView?.onCheckError()
        })
    }

    /**
     * 预支付  支付宝
     */
    fun getAliPrePay(payPrice: Float, orderId: String, orderName: String) {
        launchRequest({
            OrderApi.Companion.instance.aliPrePay(
                payPrice,
                orderId,
                orderName,
                "2"
            )
        }, {
            // Only the response's data goes to the view, not the whole response.
            mView?.onGetAliPrePayResult(it.data)
        }, {
            mView?.onGetAliPrePayError(it)
        })
    }

    /**
     * 检验支付宝支付结果
     */
    fun checkAliPayReturn(orderId: String) {
        launchRequest({
            OrderApi.Companion.instance.aliPayReturn(orderId)
        }, {
            // Success depends on an exact text match of the data, so other text or null data gives
            // false.
            val check = "支付成功" == it.data
            mView?.onAliPayReturn(check)
        }, {
            mView?.onCheckError()
        })
    }
}
