/*
 * A single callback through which a presenter gives the view a loaded gift list.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.pointsmall.data.GiftItemData

interface IPLGiftListView : BaseView {

    /**
     * 获取礼品列表
     */
    fun getGiftListSuc(giftListData: List<GiftItemData>?)

}
