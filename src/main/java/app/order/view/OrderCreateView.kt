/*
 * View callbacks for order creation: they receive the EnsureOrderData, the created order or an
 * error message, and the coupon check result or an error message.
 */
package app.order.view

import app.base.ui.MvpView
import app.coupon.bean.CheckCouponBean
import app.coupon.bean.CreateOrderBean
import app.coupon.bean.EnsureOrderData

/**
 * 订单创建界面对接口
 */
interface OrderCreateView : MvpView {
    fun onEnsureOrderData(ensureOrderBean: EnsureOrderData)
    fun onCreateOrderResult(t: CreateOrderBean)
    fun onCreateOrderError(errMsg: String)
    fun onGetCouponResult(checkCouponBean: CheckCouponBean)
    fun onGetCouponError(errMsg: String)
}
