/*
 * Callbacks for confirming a gift exchange. A presenter delivers the addresses, the order detail,
 * the user's point totals and the gift detail. It then reports the order id once the exchange is
 * confirmed, and an id string once the exchange way is confirmed.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.pointsmall.data.AddressItemData
import com.lanletro.pointsmall.data.GiftDetailData
import com.lanletro.pointsmall.data.OrderDetailData
import com.lanletro.pointsmall.data.TotalPointSumData

interface IPLOrderConfirmView : BaseView {

    /**
     * 获取地址列表
     */
    fun getAddressListSuc(giftAddressList: List<AddressItemData>?)

    /**
     * 获取订单详情成功
     */
    fun getOrderDetailSuc(orderDetailData: OrderDetailData?)

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?)

    /**
     * 获取礼品详情
     */
    fun getGiftDetailSuc(giftDetailData: GiftDetailData?)

    /**
     * 确认兑换回调
     */
    fun confirmOrderSuc(orderId: String)

    /**
     * 确认兑换方式回调
     */
    fun confirmOrderWaySuc(ids: String)
}
