/*
 * View callbacks receiving Alipay prepay data or errors, the result returned from Alipay, and
 * check failures.
 */
package app.order.view

import app.base.ui.MvpView

/**
 * 获取支付宝信息接口
 */
interface AliPayView : MvpView {
    //获取支付宝prepay数据
    fun onGetAliPrePayResult(result: String)

    //获取支付宝prepay失败
    fun onGetAliPrePayError(errMsg: String)

    //调用支付宝回来
    fun onAliPayReturn(isSuccess: Boolean)

    fun onCheckError()

}
