/*
 * Callbacks a presenter uses to give an address editor the loaded address, the id after a create
 * or update, and the delete result.
 * Declared in Java so overrides may take nullable or non-null types.
 */
package com.lanletro.pointsmall.presenter.view;

import com.lanletro.baselibrary.base.BaseView;
import com.lanletro.pointsmall.data.AddressItemData;

public interface IPLAddressEditView extends BaseView {

    /**
     * 获取当前地址数据
     */
    void getAddressSuc(AddressItemData addressData);

    /**
     * 新建或修改地址成功
     * @param addressId 地址id
     */
    void addOrEditAddressSuc(int addressId);

    /**
     * 删除当前地址
     */
    void delAddressSuc(String delInfo);
}
