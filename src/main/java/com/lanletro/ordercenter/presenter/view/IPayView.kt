/*
 * Payment callbacks: WeChat and Alipay each report prepay data or an error message, then a boolean
 * payment result, while onCheckError covers a failed order status check.
 */
package com.lanletro.ordercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.ordercenter.bean.WxPrePayBean

interface IPayView : BaseView {
    fun onGetWxPrePayResult(wxPrePay: WxPrePayBean)

    fun onGetWxPrePayError(errMsg: String?)

    //微信回调通知
    fun onWxPayReturn(paySuccess: Boolean)

    fun onGetAliPrePayResult(prePayInfo: String)

    fun onGetAliPrePayError(errMsg: String?)

    fun onAliPayReturn(paySuccess: Boolean)

    //校验订单状态
    fun onCheckError()
}
