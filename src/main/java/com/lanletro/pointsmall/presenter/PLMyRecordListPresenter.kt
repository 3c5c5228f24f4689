/*
 * Builds query maps for the record and express lookups and passes each to launchRequest with
 * request, success and failure callbacks. getExpressList takes an ExpressNoData and hands it to
 * the view unchanged with the rows, so the view can pair both results. Every callback goes through
 * mView?, so results are dropped once no view is attached.
 */
package com.lanletro.pointsmall.presenter

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.data.ExpressNoData
import com.lanletro.pointsmall.presenter.view.IPLMyRecordListView

class PLMyRecordListPresenter : BasePresenter<IPLMyRecordListView>() {

    /**
     * 获取兑换详情，我的兑换记录
     */
    fun getMyRecordList() {
        val tableId = "18552"
        val pageId = "34311"
        val informationParamsInfo = ParamsInfo(tableId, pageId)
        val paramsMap = informationParamsInfo.params
        // The current user id goes under STUID_searchEleId, and each of the three _4_andOr keys is
        // set to 0.
        paramsMap.put("STUID_searchEleId", UserConfig.getInstance().userId)
        paramsMap.put("STUID_4_andOr", 0)
        paramsMap.put("GIFTID_4_andOr", 0)
        paramsMap.put("OFID_4_andOr", 0)

        launchRequest(
                { PointsMallService.getInstance().getOrderDetail(paramsMap) },
                { mView?.getMyRecordListSuc(it.data?.rows) },
                { mView?.onError(it) }
        )
    }

    /**
     * 查询物流单号
     */
    fun getExpressNo(expressId: Int) {
        // Unlike the other two requests, this map starts empty instead of from ParamsInfo.
        val paramsMap = ArrayMap<String, Any>()
        paramsMap.put("expressId", expressId)
        launchRequest(
                { PointsMallService.getInstance().getExpressNo(paramsMap) },
                { mView?.getExpressNoSuc(expressId, it) },
                { mView?.getExpressFail(it.toString()) }
        )
    }

    /**
     * 查询物流详情
     */
    fun getExpressList(expressId: Int, noData: ExpressNoData) {
        val tableId = "18858"
        val pageId = "34985"
        val informationParamsInfo = ParamsInfo(tableId, pageId)
        val dataMap = informationParamsInfo.params
        dataMap.put("EXPRESSID_searchEleId", expressId)
        dataMap.put("EXPRESSID_4_andOr", 0)
        launchRequest(
                { PointsMallService.getInstance().getExpressList(dataMap) },
                { mView?.getExpressListSuc(noData, it?.data?.rows) },
                { mView?.getExpressFail(it.toString()) }
        )
    }

}
