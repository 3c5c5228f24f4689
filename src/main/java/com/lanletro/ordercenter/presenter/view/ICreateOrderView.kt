/*
 * Callbacks a presenter uses to report order-creation steps to the screen: confirming order data,
 * creating the order, checking and applying coupons, querying order status and submitting a free
 * course. Each success callback has a matching error callback.
 */
package com.lanletro.ordercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.Response
import com.lanletro.ordercenter.bean.CheckCouponBean
import com.lanletro.ordercenter.bean.CreateOrderBean
import com.lanletro.ordercenter.bean.EnsureOrderData
import com.lanletro.ordercenter.bean.OrderBean

interface ICreateOrderView : BaseView {
    //回显合同
    fun onEnsureOrderData(ensureOrderData: EnsureOrderData)

    //生成订单
    fun onCreateOrderResult(createOrderBean: CreateOrderBean)

    fun onCreateOrderError(errMsg: String?)

    //回显使用的优惠券
    fun onGetCouponResult(checkCouponBean: CheckCouponBean)

    fun onGetCouponError(errMsg: String?)

    //查询订单状态
    fun getOrderDetailSuccess(orderBeans: OrderBean)

    fun onGetOrderDetailError()

    //使用优惠券
    fun useCouponsSuccess(msg: Any)

    fun useCouponsError()

    //免费课提交
    fun commitFreeSuccess(result: Response<Any>, orderId: String)

    fun commitFreeError()
}
