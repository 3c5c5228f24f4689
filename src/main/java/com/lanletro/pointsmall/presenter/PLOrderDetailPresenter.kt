/*
 * Loads the data for an order-detail screen: the order itself, its delivery address, the express
 * tracking number and the list of express entries. Each method builds a request map, runs it
 * through launchRequest from BasePresenter, and passes the result or the error to the attached
 * view. mView may be null, so results are dropped if no view is attached. The calls do not depend
 * on each other inside this class.
 */
package com.lanletro.pointsmall.presenter

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.data.ExpressItemData
import com.lanletro.pointsmall.data.ExpressNoData
import com.lanletro.pointsmall.data.PointsMallList
import com.lanletro.pointsmall.presenter.view.IPLOrderDetailView

class PLOrderDetailPresenter : BasePresenter<IPLOrderDetailView>() {

    fun getOrderDetail(orderId: Int) {
        // The two codes passed to ParamsInfo pick the query. The filters are the current user id
        // and the order id, and each filtered field gets a matching _4_andOr entry set to 0.
        val params = ParamsInfo("18552", "34311").params
        params["STUID_searchEleId"] = UserConfig.getInstance().getUserId()
        params["OFID_searchEleId"] = orderId
        params["STUID_4_andOr"] = 0
        params["GIFTID_4_andOr"] = 0
        params["OFID_4_andOr"] = 0

        // Only the first row goes to the view. If data or rows is null, the safe-call chain gives
        // null instead.
        launchRequest(
            tryBlock = {
                PointsMallService.getInstance().getOrderDetail(params)
            },
            successBlock = { data ->
                mView?.getOrderDetailSuc(data.data?.rows?.get(0))
            },
            catchBlock = {
                mView?.onError(it)
            }
        )
    }

    fun getAddressDetail(addressId: Int) {
        // The address is fetched through the address-list endpoint and narrowed to one user and
        // one address id. The view gets the first row, as with the order.
        val params = ParamsInfo("18848", "34314").params
        params["STUID_searchEleId"] = UserConfig.getInstance().getUserId()
        params["STUID_4_andOr"] = 0
        params["SAID_searchEleId"] = addressId
        params["SAID_4_andOr"] = 0
        launchRequest(
            tryBlock = {
                PointsMallService.getInstance().getAddressList(params)
            },
            successBlock = {
                mView?.getAddressSuc(it.data?.rows?.get(0))
            },
            catchBlock = {
                mView?.onError(it)
            }
        )
    }

    //获取快递单号
    fun getExpressNo(expressId: Int) {
        // This request uses a plain map instead of ParamsInfo and sends only expressId.
        val map = ArrayMap<String, Any>()
        map.put("expressId", expressId)
        // expressId is passed back to getExpressNoSuc so the view can tell which request a reply
        // belongs to. Errors go to getExpressFail as text, not to onError.
        launchRequest(
            tryBlock = {
                return@launchRequest PointsMallService.getInstance().getExpressNo(map)
            },
            successBlock = { data: ExpressNoData ->
                mView?.getExpressNoSuc(expressId, data)
            },
            catchBlock = {
                mView?.getExpressFail(it.toString())
            }
        )
    }

    fun getExpressList(expressId: Int) {
        val params = ParamsInfo("18858", "34985").params
        params["EXPRESSID_searchEleId"] = expressId
        params["EXPRESSID_4_andOr"] = 0
        // Every row is passed on, not just the first. Failures are reported as text through
        // getExpressFail, the same way getExpressNo reports them.
        launchRequest(
            tryBlock = {
                return@launchRequest PointsMallService.getInstance().getExpressList(params)
            },
            successBlock = { data: Response<PointsMallList<ExpressItemData>> ->
                mView?.getExpressListSuc(data?.data?.rows)
            },
            catchBlock = {
                mView?.getExpressFail(it.toString())
            }
        )
    }
}
