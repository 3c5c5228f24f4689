/*
 * Builds parameter maps for one address lookup, an add-or-edit save and a delete, runs each
 * through PointsMallService with launchRequest, and reports success or error to the attached view,
 * doing nothing when no view is attached.
 */
package com.lanletro.pointsmall.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.presenter.view.IPLAddressEditView

/**
 * 描述：地址编辑
 */
class PLAddressEditPresenter:BasePresenter<IPLAddressEditView>() {

    /**
     * 获取单个地址详情接口
     */
    fun getAddressDetail(addressId: Int) {
        // Filters on both the current user and the address id, and only the first returned row
        // goes to the view.
        val params = ParamsInfo("18848", "34314").params.apply {
            put("STUID_searchEleId", UserConfig.getInstance().userId)
            put("STUID_4_andOr", 0)
            put("SAID_searchEleId", addressId)
            put("SAID_4_andOr", 0)
        }
        launchRequest({ PointsMallService.instance.getAddressList(params) }, {
            mView?.getAddressSuc(it.data?.rows?.firstOrNull())
        }, {
            mView?.onError(it)
        })
    }

    /**
     * 新增或编辑地址接口
     */
    fun addOrEditAddress(
        name: String,
        address: String,
        phone: String,
        isDefault: Int,
        addressId: Int
    ) {
        // An addressId of -1 marks a new address: it picks the add code and addAddress; any other
        // id picks editAddress and also sends mainDataId.
        val params = ParamsInfo(
            "18848",
            if (addressId == -1) {
                "34324"
            } else {
                "34906"
            }
        ).params.apply {
            put("STUID", UserConfig.getInstance().userId)
            put("SHNAME", name)
            put("SHADDRESS", address)
            put("IPHONE", phone)
            // isDefault is sent unchanged as IFDEFAULT.
            put("IFDEFAULT", isDefault)
            if (addressId != -1) {
                put("mainDataId", addressId)
            }
        }
        launchRequest({
            if (addressId == -1) {
                PointsMallService.instance.addAddress(params)
            } else {
                PointsMallService.instance.editAddress(params)
            }
        }, {
            // A missing response or missing data reaches the view as -1.
            mView?.addOrEditAddressSuc(it?.data ?: -1)
        }, {
            mView?.onError(it)
        })
    }

    /**
     * 删除地址接口
     */
    fun delAddress(addressId: Int) {
        val params = ParamsInfo("18848", "34314").params.apply {
            put("delIds", addressId)
            put("buttonType", 13)
        }
        launchRequest({ PointsMallService.instance.delAddress(params) }, {
            // Missing data reaches the view as an empty string.
            mView?.delAddressSuc(it.data ?: "")
        }, {
            mView?.onError(it)
        })
    }
}
