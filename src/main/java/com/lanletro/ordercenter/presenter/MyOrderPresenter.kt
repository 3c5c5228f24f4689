/*
 * Builds order queries for the signed-in student and runs them through the inherited
 * launchRequest, handing errors, and for getOrderInfoLists the result, to the view if one is
 * attached. getOrderList sends a paged filter query with grouped statuses, while getOrderInfoLists
 * sends status, student id, page size and page as plain keys.
 */
package com.lanletro.ordercenter.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.ordercenter.api.OrderApi
import com.lanletro.ordercenter.bean.OrderList
import com.lanletro.ordercenter.presenter.view.IMyOrderView

class MyOrderPresenter : BasePresenter<IMyOrderView>() {

    /**
     * 获取订单列表
     */
    fun getOrderList(start: Int, orderStatus: Int?) {
        val list = ParamsAjaxList("18070", "24753", 1, start, 20)
        val params = list.params
        val studentId = UserConfig.getInstance().userId
        params.put("studentid_4_dicCond_pld", 0)
        params.put("studentid_4_andOr", 0)
        // The same user id fills both search keys of the student condition.
        params.put("studentid_searchEleId", studentId)
        params.put("studentid_searchEle", studentId)

        params.put("orderstatus_p_dicCond_pld", 0)
        params.put("orderstatus_p_andOr", 0)
        // 放入相应状态
        orderStatus?.let {
            // Paired statuses share one filter: 2 or 5 sends "2,5", 3 or 4 sends "3,4", so passing
            // 4 filters on "3,4"; any other value sends its own number.
            val status = when(it) {
                1 -> it.toString()
                2,5 -> "2,5"
                3,4 -> "3,4"
                else -> it.toString()
            }
            params.put("orderstatusstrCond_dic", status)
        }
        launchRequest({
            OrderApi.getInstance().getOrderList(params)
        }, {

        }, {
            mView?.onError(it)
        })
    }

    fun getOrderInfoLists(orderStatus: Int?, perpage: Int, page: Int) {
        val params = ArrayMap<String, Any?>()
        // A null status is still stored under this key rather than left out.
        params["ORDER_STATUS"] = orderStatus
        params["studentId"] = UserConfig.getInstance().userId
        params["limit"] = perpage
        params["page"] = page
        launchRequest({
            OrderApi.getInstance().getOrderInfoList(params)
        }, {
           mView?.getOrderInfoSuccess(it)
        }, {
            mView?.onError(it)
        })
    }
}
