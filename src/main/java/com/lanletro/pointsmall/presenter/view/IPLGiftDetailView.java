/*
 * Callbacks for a gift detail screen. A presenter reports each result through its own success
 * method: the gift's details, its image list, the user's point totals as a list, the id of a newly
 * created order, and the exchange warning info.
 * Declared in Java so overrides may take nullable or non-null types.
 */
package com.lanletro.pointsmall.presenter.view;

import com.lanletro.baselibrary.base.BaseView;
import com.lanletro.pointsmall.data.GiftConvertRuleData;
import com.lanletro.pointsmall.data.GiftDetailData;
import com.lanletro.pointsmall.data.GiftDetailImgData;
import com.lanletro.pointsmall.data.TotalPointSumData;
import java.util.List;

public interface IPLGiftDetailView extends BaseView {

    /**
     * 获取礼品详情
     */
    void getGiftDetailSuc(GiftDetailData giftDetailData);

    /**
     * 获取礼品图片列表
     * @param giftImgList 礼品图片列表
     */
    void getGiftImgSuc(List<GiftDetailImgData> giftImgList);

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    void getMyPointSumSuc(List<TotalPointSumData> totalPointSumData);

    /**
     * 创建礼品订单成功
     * @param giftOrderId 订单id
     */
    void createGiftOrderSuc(String giftOrderId);

    /**
     * 获取兑换警告信息成功
     * @param ruleData 提示信息
     */
    void getWarningDetailSuc(GiftConvertRuleData ruleData);

}
