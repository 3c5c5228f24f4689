/*
 * Callbacks for an order detail screen: the order, its delivery address, then express tracking.
 * Unlike IPLMyRecordListView, the express list arrives without number data; that data comes
 * separately through getExpressNoSuc, keyed by the express id, and failures carry a message.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.pointsmall.data.AddressItemData
import com.lanletro.pointsmall.data.ExpressItemData
import com.lanletro.pointsmall.data.ExpressNoData
import com.lanletro.pointsmall.data.OrderDetailData

interface IPLOrderDetailView : BaseView {

    /**
     * 获取订单详情成功
     */
    fun getOrderDetailSuc(orderDetailData: OrderDetailData?)

    /**
     * 获取当前地址数据
     */
    fun getAddressSuc(addressData: AddressItemData?)

    /**
     * 获取物流列表成功
     */
    fun getExpressListSuc(expressList: List<ExpressItemData>?)

    /**
     * 获取物流列表失败
     */
    fun getExpressFail(msg: String)

    /**
     * 获取物流单号成功
     */
    fun getExpressNoSuc(expressId: Int, noData: ExpressNoData)

}
