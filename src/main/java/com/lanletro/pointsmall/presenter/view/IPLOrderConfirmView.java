/*
 * Callbacks for confirming a gift exchange. A presenter delivers the addresses, the order detail,
 * the user's point totals and the gift detail. It then reports the order id once the exchange is
 * confirmed, and an id string once the exchange way is confirmed.
 * Declared in Java so overrides may take nullable or non-null types.
 */
package com.lanletro.pointsmall.presenter.view;

import com.lanletro.baselibrary.base.BaseView;
import com.lanletro.pointsmall.data.AddressItemData;
import com.lanletro.pointsmall.data.GiftDetailData;
import com.lanletro.pointsmall.data.OrderDetailData;
import com.lanletro.pointsmall.data.TotalPointSumData;
import java.util.List;

public interface IPLOrderConfirmView extends BaseView {

    /**
     * 获取地址列表
     */
    void getAddressListSuc(List<AddressItemData> giftAddressList);

    /**
     * 获取订单详情成功
     */
    void getOrderDetailSuc(OrderDetailData orderDetailData);

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    void getMyPointSumSuc(List<TotalPointSumData> totalPointSumData);

    /**
     * 获取礼品详情
     */
    void getGiftDetailSuc(GiftDetailData giftDetailData);

    /**
     * 确认兑换回调
     */
    void confirmOrderSuc(String orderId);

    /**
     * 确认兑换方式回调
     */
    void confirmOrderWaySuc(String ids);
}
