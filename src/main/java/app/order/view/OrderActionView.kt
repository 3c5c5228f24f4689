/*
 * View callbacks for order detail actions: detail fetch and order-number lookup report a
 * success/error pair, while cancel and refund report a Boolean.
 */
package app.order.view

import app.base.ui.MvpView
import app.core.ordercenter.bean.OrderBean

/**
 * 订单详情接口
 */
interface OrderActionView : MvpView {
    fun onGetOrderDetailSuccess(orderBean: OrderBean?)
    fun onGetOrderDetailError()
    fun onCancelOrder(isSuccess: Boolean)

    fun onRefundOrder(isSuccess: Boolean)

    fun onGetOrderNumberSuccess(orderNumber: String)
    fun onGetOrderNumberError(errMsg: String)
}
