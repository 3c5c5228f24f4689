/*
 * Callbacks for the point ranking screen: the ranking list, the user's point totals, and the
 * user's own rank info, which is typed Any, so the view must check its actual type.
 * Declared in Java so overrides may take nullable or non-null types.
 */
package com.lanletro.pointsmall.presenter.view;

import com.lanletro.baselibrary.base.BaseView;
import com.lanletro.pointsmall.data.PointRankItemData;
import com.lanletro.pointsmall.data.TotalPointSumData;
import java.util.List;

public interface IPLPointRankListView extends BaseView {

    /**
     * 获取排行榜列表
     */
    void getPointListSuc(List<PointRankItemData> pointRankListData);

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    void getMyPointSumSuc(List<TotalPointSumData> totalPointSumData);

    /**
     * 获取用户排行信息
     */
    void getMyPointRankSuc(Object content);
}
