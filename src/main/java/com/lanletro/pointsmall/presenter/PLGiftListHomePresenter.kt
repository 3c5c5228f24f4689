/*
 * Loads points-mall data for a view: the user's total points, the gift category tabs and the hot
 * gift list. Each method builds a parameter map from a ParamsInfo pair and passes a service call
 * to the inherited launchRequest. On success it forwards the response's rows, which may be null,
 * to the matching view callback; on failure it passes the error string to onError. Calls to a null
 * mView are skipped.
 */
package com.lanletro.pointsmall.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.data.GiftCategoryTabItemData
import com.lanletro.pointsmall.data.GiftItemData
import com.lanletro.pointsmall.data.PointsMallList
import com.lanletro.pointsmall.data.TotalPointSumData
import com.lanletro.pointsmall.presenter.view.IPLGiftListHomeView

class PLGiftListHomePresenter : BasePresenter<IPLGiftListHomeView>() {

    /**
     * 获取我的总积分
     */
    fun getMyPointSum() {
        val params = ParamsInfo("18401", "34292").params
        // Limits the points query to the current user's id from UserConfig. The map from
        // ParamsInfo must be mutable for this entry to be added.
        params["STUID_searchEleId"] = UserConfig.getInstance().getUserId()
        params["STUID_4_andOr"] = 0
        launchRequest({
            PointsMallService.getInstance().getMyPointSum(params)
        }, { response: Response<PointsMallList<TotalPointSumData>> ->
            mView?.getMyPointSumSuc(response.data?.rows)
        }, { error: String ->
            mView?.onError(error)
        })
    }

    /**
     * 获取积分商城礼品类型
     */
    fun getGiftCategoryTabList() {
        // Sends only the ParamsInfo entries, with no extra filter.
        val params = ParamsInfo("18892", "35413").params
        launchRequest({
            PointsMallService.getInstance().getGiftCategoryTabList(params)
        }, { response: Response<PointsMallList<GiftCategoryTabItemData>> ->
            mView?.getGiftCategoryTabListSuc(response.data?.rows)
        }, { error: String ->
            mView?.onError(error)
        })
    }

    /**
     * 获取热门礼物
     */
    fun getGiftHotList() {
        val params = ParamsInfo("18412", "34360").params
        // Caps the hot list at 100 gifts per request.
        params["limit"] = 100
        launchRequest({
            PointsMallService.getInstance().getGiftList(params)
        }, { response: Response<PointsMallList<GiftItemData>> ->
            mView?.getGiftHotListSuc(response.data?.rows)
        }, { error: String ->
            mView?.onError(error)
        })
    }
}
