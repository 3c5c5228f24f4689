/*
 * Requests the current user's address list through PointsMallService and passes the returned rows,
 * or the error, to the attached view.
 */
package com.lanletro.pointsmall.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.presenter.view.IPLAddressListView

/**
 * 地址列表
 */
class PLAddressListPresenter : BasePresenter<IPLAddressListView>() {

    /**
     * 地址列表
     */
    fun getAddressList() {

        val paramsInfo = ParamsInfo("18848", "34314").params
        // Adds the logged-in user's id from UserConfig to the request parameters.
        paramsInfo["STUID_searchEleId"] = UserConfig.getInstance().userId
        paramsInfo["STUID_4_andOr"] = 0
        launchRequest({ PointsMallService.getInstance().getAddressList(paramsInfo) }, {
            // Rows are passed as null when the response carries no data.
            mView?.getAddressListSuc(it.data?.rows)
        }, {
            mView?.onError(it)
        })
    }
}
