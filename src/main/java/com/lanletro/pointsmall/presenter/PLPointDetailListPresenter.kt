/*
 * Fetches the current user's point total and point record list for the attached view. Each method
 * builds a parameter map filtered by the stored user id, runs the service call through
 * launchRequest, and hands the response rows or the error to the view.
 */
package com.lanletro.pointsmall.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.presenter.view.IPLPointDetailListView

class PLPointDetailListPresenter : BasePresenter<IPLPointDetailListView>() {


    //获取我的总灵币

    fun getMyPointSum(){
        val params = ParamsInfo("18401", "34292").params
        // The user id is read on every call, so the request always filters by whichever user is
        // stored at that moment.
        params["STUID_searchEleId"] = UserConfig.getInstance().userId
        params["STUID_4_andOr"] = 0

        launchRequest(
                {
                    PointsMallService.getInstance().getMyPointSum(params)
                },
                {
                    // The view receives null when the response has no data, and nothing is
                    // delivered when no view is attached.
                    mView?.getMyPointSumSuc(it.data?.rows)
                },
                {
                    mView?.onError(it)
                }
        )
    }

    fun getMyPointDetailList() {
        // Uses the same user filter as getMyPointSum and differs only in the ParamsInfo arguments
        // and the service method.
        val params = ParamsInfo("18404", "34305").params
        params["STUID_searchEleId"] = UserConfig.getInstance().userId
        params["STUID_4_andOr"] = 0

        launchRequest(
                {
                    PointsMallService.getInstance().getMyPointList(params)
                },
                {
                    mView?.getMyPointListSuc(it.data?.rows)
                },
                {
                    mView?.onError(it)
                }
        )
    }
}
