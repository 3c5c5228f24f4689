/*
 * A single callback through which a presenter gives its view the loaded list of gift delivery
 * addresses.
 * Declared in Java so overrides may take nullable or non-null types.
 */
package com.lanletro.pointsmall.presenter.view;

import com.lanletro.baselibrary.base.BaseView;
import com.lanletro.pointsmall.data.AddressItemData;
import java.util.List;

public interface IPLAddressListView extends BaseView {

    /**
     * 获取地址列表
     */
    void getAddressListSuc(List<AddressItemData> giftAddressList);

}
