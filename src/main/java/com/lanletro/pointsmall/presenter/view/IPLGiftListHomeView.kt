/*
 * Success callbacks for the gift mall home screen, each fed by its own presenter request: hot
 * exchange gifts, category tabs and the user's point totals, which arrive as a list rather than as
 * one value.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.pointsmall.data.GiftCategoryTabItemData
import com.lanletro.pointsmall.data.GiftItemData
import com.lanletro.pointsmall.data.TotalPointSumData

interface IPLGiftListHomeView : BaseView {

    /**
     * 获取礼品热门兑换列表
     */
    fun getGiftHotListSuc(giftListData: List<GiftItemData>?)

    /**
     * 获取礼品分类Tab列表
     */
    fun getGiftCategoryTabListSuc(giftCategoryListData: List<GiftCategoryTabItemData>?)

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?)
}
