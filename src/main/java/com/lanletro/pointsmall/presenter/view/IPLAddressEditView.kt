/*
 * Callbacks a presenter uses to give an address editor the loaded address, the id after a create
 * or update, and the delete result.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.pointsmall.data.AddressItemData

interface IPLAddressEditView : BaseView {

    /**
     * 获取当前地址数据
     */
    fun getAddressSuc(addressData: AddressItemData?)

    /**
     * 新建或修改地址成功
     * @param addressId 地址id
     */
    fun addOrEditAddressSuc(addressId: Int)

    /**
     * 删除当前地址
     */
    fun delAddressSuc(delInfo: String)
}
