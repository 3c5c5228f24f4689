/*
 * Callbacks for an order detail screen: the order, its delivery address, then express tracking.
 * Unlike IPLMyRecordListView, the express list arrives without number data; that data comes
 * separately through getExpressNoSuc, keyed by the express id, and failures carry a message.
 * Declared in Java so overrides may take nullable or non-null types.
 */
package com.lanletro.pointsmall.presenter.view;

import com.lanletro.baselibrary.base.BaseView;
import com.lanletro.pointsmall.data.AddressItemData;
import com.lanletro.pointsmall.data.ExpressItemData;
import com.lanletro.pointsmall.data.ExpressNoData;
import com.lanletro.pointsmall.data.OrderDetailData;
import java.util.List;

public interface IPLOrderDetailView extends BaseView {

    /**
     * 获取订单详情成功
     */
    void getOrderDetailSuc(OrderDetailData orderDetailData);

    /**
     * 获取当前地址数据
     */
    void getAddressSuc(AddressItemData addressData);

    /**
     * 获取物流列表成功
     */
    void getExpressListSuc(List<ExpressItemData> expressList);

    /**
     * 获取物流列表失败
     */
    void getExpressFail(String msg);

    /**
     * 获取物流单号成功
     */
    void getExpressNoSuc(int expressId, ExpressNoData noData);

}
