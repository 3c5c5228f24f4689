/*
 * Fetches the current user's point total, the user's rank and the full rank list from
 * PointsMallService, each through launchRequest, and hands the results or errors to the attached
 * view. Both list requests start from ParamsInfo params built with the same two ids. Every
 * callback goes through mView?, so a detached view just drops the result.
 */
package com.lanletro.pointsmall.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.presenter.view.IPLPointRankListView

class PLPointRankListPresenter :
    BasePresenter<IPLPointRankListView>() {

    fun getMyPointSum() {
        val params = ParamsInfo(
            "18401",
            "34292"
        ).params
        // Restricts the search to the current user; getPointRankList sets no such key, so its
        // query is not limited to one user.
        params["STUID_searchEleId"] = UserConfig.getInstance().userId
        params["STUID_4_andOr"] = 0
        launchRequest({
            PointsMallService.getInstance().getMyPointSum(params)
        }, {
            // Only the rows are passed on, so a response with null data reaches the view as null.
            mView?.getMyPointSumSuc(it.data?.rows)
        }, {
            mView?.onError(it)
        })
    }

    fun getMyPointRank() {
        val params = ArrayMap<String, Any>()
        params["userId"] = UserConfig.getInstance().userId

        launchRequest({
            PointsMallService.getInstance().getMyPointRank2(params)
        }, {
            mView?.getMyPointRankSuc(it.data)
        }, {
            mView?.onError(it)
        })
    }

    fun getPointRankList() {
        val params = ParamsInfo(
            "18401",
            "34292"
        ).params
        params["STUID_4_andOr"] = 0

        launchRequest({
            PointsMallService.getInstance().getPointRankList(params)
        }, {
            mView?.getPointListSuc(it.data?.rows)
        }, {
            mView?.onError(it)
        })
    }
}
