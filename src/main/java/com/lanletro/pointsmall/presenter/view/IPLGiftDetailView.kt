/*
 * Callbacks for a gift detail screen. A presenter reports each result through its own success
 * method: the gift's details, its image list, the user's point totals as a list, the id of a newly
 * created order, and the exchange warning info.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.pointsmall.data.GiftConvertRuleData
import com.lanletro.pointsmall.data.GiftDetailData
import com.lanletro.pointsmall.data.GiftDetailImgData
import com.lanletro.pointsmall.data.TotalPointSumData

interface IPLGiftDetailView : BaseView {

    /**
     * 获取礼品详情
     */
    fun getGiftDetailSuc(giftDetailData: GiftDetailData?)

    /**
     * 获取礼品图片列表
     * @param giftImgList 礼品图片列表
     */
    fun getGiftImgSuc(giftImgList: List<GiftDetailImgData>?)

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?)

    /**
     * 创建礼品订单成功
     * @param giftOrderId 订单id
     */
    fun createGiftOrderSuc(giftOrderId: String)

    /**
     * 获取兑换警告信息成功
     * @param ruleData 提示信息
     */
    fun getWarningDetailSuc(ruleData: GiftConvertRuleData?)

}
