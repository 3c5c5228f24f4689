/*
 * A single callback through which a presenter gives the view a loaded gift list.
 * Declared in Java so overrides may take nullable or non-null types.
 */
package com.lanletro.pointsmall.presenter.view;

import com.lanletro.baselibrary.base.BaseView;
import com.lanletro.pointsmall.data.GiftItemData;
import java.util.List;

public interface IPLGiftListView extends BaseView {

    /**
     * 获取礼品列表
     */
    void getGiftListSuc(List<GiftItemData> giftListData);

}
