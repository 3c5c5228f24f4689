/*
 * Loads data for a gift detail screen (the user's points balance, the gift's images, the gift's
 * details and a warning text) and places gift orders, passing each result to the attached view.
 * Each method builds a parameter map and passes launchRequest a request lambda, a success lambda
 * and an error lambda. Results reach the view through mView?, so they are dropped when no view is
 * attached. The calls are independent and keep no state between them.
 */
package com.lanletro.pointsmall.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.presenter.view.IPLGiftDetailView

class PLGiftDetailPresenter : BasePresenter<IPLGiftDetailView>() {

    /**
     * *获取积分余额信息
     */
    fun getMyPointSum() {
        val pageParam =
            ParamsInfo("18401", "34292")
        val params = pageParam.params
        // Filters the balance query to the current user's id, added to the map that ParamsInfo
        // provides.
        params["STUID_searchEleId"] = UserConfig.instance.userId
        params["STUID_4_andOr"] = 0

        launchRequest({
            PointsMallService.getInstance().getMyPointSum(params)
        }, {
            mView?.getMyPointSumSuc(it.data?.rows)
        }, {
            mView?.onError(it)
        })
    }

    /**
     * *获取礼品对应的图片信息
     */
    fun getGiftImgList(giftId:Int) {
        val pageParam =
            ParamsInfo("18417", "34367")
        val params = pageParam.params
        params["GIFTID_searchEleId"] = giftId
        params["GIFTID_4_andOr"] = 0

        launchRequest({
            PointsMallService.getInstance().getGiftImgList(params)
        }, {
            mView?.getGiftImgSuc(it.data?.rows)
        }, {
            mView?.onError(it)
        })
    }

    /**
     * *获取礼品详情信息
     */
    fun getGiftDetail(giftId: Int) {
        val pageParam =
            ParamsInfo("18551", "34364")
        val params = pageParam.params
        params["GIFTID_searchEleId"] = giftId
        params["GIFTID_4_andOr"] = 0

        launchRequest({
            PointsMallService.getInstance().getGiftDetail(params)
        }, {
            // Only the first row is passed on; a null rows list gives the view null.
            mView?.getGiftDetailSuc(it.data?.rows?.get(0))
        }, {
            mView?.onError(it)
        })
    }

    /**
     * *兑换/下单
     */
    fun createGiftOrder(ids: String) {
        val params = ArrayMap<String, Any>()
        params["callname"] = "exe_insert_integral_gift_jk"
        params["paramtype"] = "giftId_stuId_giftnum"
        // ids is sent unchanged as one string, so the caller must order its values to match
        // paramtype: gift id, student id, gift count.
        params["paramvalue"] = ids

        launchRequest({
            PointsMallService.getInstance().createGiftOrder(params)
        }, {
            // On success the view receives only the response's msg text, not any row data.
            mView?.createGiftOrderSuc(it.msg)
        }, {
            mView?.onError(it)
        })
    }

    /**
     * *获取警告内容
     */
    fun getWarningDetail() {
        val pageParam = ParamsInfo("18403", "38803")
        // No filters are added, so the request uses only the map that ParamsInfo provides.
        val params = pageParam.params

        launchRequest({
            PointsMallService.getInstance().getWarningDetail(params)
        }, {
            mView?.getWarningDetailSuc(it.data?.rows?.firstOrNull())
        }, {
            mView?.onError(it)
        })
    }

}
