/*
 * Single callback that delivers a loaded OrderList to the screen.
 */
package com.lanletro.ordercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.ordercenter.bean.OrderList

interface IMyOrderView : BaseView {
    fun getOrderInfoSuccess(orderList: OrderList)
}
