/*
 * Single view callback that delivers a fetched OrderList for display.
 */
package app.order.view

import app.base.ui.MvpView
import app.coupon.bean.OrderList

/**
 * 订单列表接口
 */
interface OrderListView : MvpView {
    fun onGetOrderListResult(orderList: OrderList)
}
