/*
 * Requests a gift list filtered by one gift id from the points-mall service, and passes the
 * returned rows or the error to the attached view.
 */
package com.lanletro.pointsmall.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.presenter.view.IPLGiftListView

class PLGiftListPresenter : BasePresenter<IPLGiftListView>() {

    fun getGiftHotList(giftCategoryId: Int) {
        val mapHot = ParamsInfo("18412", "34360").params
        mapHot["limit"] = 100
        mapHot["TYPEID_4_andOr"] = 0
        // The gift id is sent as the TYPEID_searchEleId value, and limit asks for up to 100 rows.
        mapHot["TYPEID_searchEleId"] = giftCategoryId
        launchRequest({ PointsMallService.getInstance().getGiftList(mapHot) }, {
            // The result is dropped when no view is attached, and the view receives null rows if
            // data is null.
            mView?.getGiftListSuc(it.data?.rows)
        }, {
            mView?.onError(it)
        })
    }

}
