/*
 * Callbacks for the exchange record list: first the user's orders, then express data for a chosen
 * order.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.pointsmall.data.ExpressItemData
import com.lanletro.pointsmall.data.ExpressNoData
import com.lanletro.pointsmall.data.OrderDetailData

/**
 * The express list arrives together with its number data, while an express number alone comes
 * keyed by the express id it belongs to; express failures carry a message.
 */
interface IPLMyRecordListView : BaseView {

    /**
     * 获取我的兑换记录
     */
    fun getMyRecordListSuc(recordList: List<OrderDetailData>?)

    /**
     * 获取物流列表及信息成功
     */
    fun getExpressListSuc(noData: ExpressNoData?, expressList: List<ExpressItemData>?)

    /**
     * 获取物流信息失败
     */
    fun getExpressFail(msg: String)

    /**
     * 获取物流单号成功
     */
    fun getExpressNoSuc(expressId: Int, noData: ExpressNoData)
}
