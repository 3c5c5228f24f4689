/*
 * Success callbacks for the gift mall home screen, each fed by its own presenter request: hot
 * exchange gifts, category tabs and the user's point totals, which arrive as a list rather than as
 * one value.
 * Declared in Java so overrides may take nullable or non-null types.
 */
package com.lanletro.pointsmall.presenter.view;

import com.lanletro.baselibrary.base.BaseView;
import com.lanletro.pointsmall.data.GiftCategoryTabItemData;
import com.lanletro.pointsmall.data.GiftItemData;
import com.lanletro.pointsmall.data.TotalPointSumData;
import java.util.List;

public interface IPLGiftListHomeView extends BaseView {

    /**
     * 获取礼品热门兑换列表
     */
    void getGiftHotListSuc(List<GiftItemData> giftListData);

    /**
     * 获取礼品分类Tab列表
     */
    void getGiftCategoryTabListSuc(List<GiftCategoryTabItemData> giftCategoryListData);

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    void getMyPointSumSuc(List<TotalPointSumData> totalPointSumData);
}
