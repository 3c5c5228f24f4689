/*
 * Callbacks for the exchange record list: first the user's orders, then express data for a chosen
 * order.
 * Declared in Java so overrides may take nullable or non-null types.
 */
package com.lanletro.pointsmall.presenter.view;

import com.lanletro.baselibrary.base.BaseView;
import com.lanletro.pointsmall.data.ExpressItemData;
import com.lanletro.pointsmall.data.ExpressNoData;
import com.lanletro.pointsmall.data.OrderDetailData;
import java.util.List;

/**
 * The express list arrives together with its number data, while an express number alone comes
 * keyed by the express id it belongs to; express failures carry a message.
 */
public interface IPLMyRecordListView extends BaseView {

    /**
     * 获取我的兑换记录
     */
    void getMyRecordListSuc(List<OrderDetailData> recordList);

    /**
     * 获取物流列表及信息成功
     */
    void getExpressListSuc(ExpressNoData noData, List<ExpressItemData> expressList);

    /**
     * 获取物流信息失败
     */
    void getExpressFail(String msg);

    /**
     * 获取物流单号成功
     */
    void getExpressNoSuc(int expressId, ExpressNoData noData);
}
