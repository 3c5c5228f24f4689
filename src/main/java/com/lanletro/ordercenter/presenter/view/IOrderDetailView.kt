/*
 * Callbacks for the order detail screen: fetching the order number, cancelling or refunding
 * (reported only as true or false), querying status through both an older and a newer callback,
 * the newer cancellation, applying coupons, free course submission and coupon lookup.
 */
package com.lanletro.ordercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.Response
import com.lanletro.ordercenter.bean.CheckCouponBean
import com.lanletro.ordercenter.bean.OrderBean

interface IOrderDetailView : BaseView {
    //获取订单号
    fun onGetOrderNumberSuccess(orderNumber: String)

    fun onGetOrderNumberError(errMsg: String?)

    //取消订单
    fun onCancelOrder(success: Boolean)

    //退款订单
    fun onRefundOrder(success: Boolean)

    //查询订单状态
    fun getOrderDetailSuccess(orderBeans: OrderBean)

    fun onGetOrderDetailError()

    //新版订单状态查询
    fun onGetOrderDetailSuccess(orderBean: OrderBean)

    //新版取消订单
    fun cancelOrderNewSuccess(data: String)

    //使用优惠券
    fun useCouponsSuccess(msg: Any)

    //免费课提交
    fun commitFreeSuccess(result: Response<Any>)

    fun commitFreeError()

    //新版查询优惠券
    fun onGetCouponResult(checkCouponBean: CheckCouponBean)

    fun onGetCouponError(errMsg: String?)
}
