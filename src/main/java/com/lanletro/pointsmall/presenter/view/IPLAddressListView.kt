/*
 * A single callback through which a presenter gives its view the loaded list of gift delivery
 * addresses.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.pointsmall.data.AddressItemData

interface IPLAddressListView : BaseView {

    /**
     * 获取地址列表
     */
    fun getAddressListSuc(giftAddressList: List<AddressItemData>?)

}
