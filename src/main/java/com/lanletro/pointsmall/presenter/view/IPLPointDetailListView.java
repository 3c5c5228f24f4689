/*
 * Callbacks for the point history screen: the user's point totals as a list, and the point record
 * entries as a MutableList.
 * Declared in Java so overrides may take nullable or non-null types.
 */
package com.lanletro.pointsmall.presenter.view;

import com.lanletro.baselibrary.base.BaseView;
import com.lanletro.pointsmall.data.MyPointItemData;
import com.lanletro.pointsmall.data.TotalPointSumData;
import java.util.List;

public interface IPLPointDetailListView extends BaseView {

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    void getMyPointSumSuc(List<TotalPointSumData> totalPointSumData);

    /**
     * 获取积分记录列表
     */
    void getMyPointListSuc(List<MyPointItemData> totalPointSumData);
}
