/*
 * Builds filter parameters for a paged order-list query that is limited to the current user and,
 * if given, to an order status. It sends the query through OrderApi, then hands the result data or
 * the error to the attached view.
 */
package app.order.presenter

import app.model.request.ListParams
import app.base.ui.BasePresenter
import app.util.UserSession
import app.order.api.OrderApi
import app.order.view.OrderListView

class MyOrderPresenter : BasePresenter<OrderListView>() {

    fun getOrderList(start: Int, orderStatus:Int?) {
        //请求参数
        var params = ListParams("18070", "24753", 1, start, 20).params
        //添加筛选条件
        var buyerId = UserSession.getInstance().userId
        params.put("studentid_4_dicCond_pld", 0)
        params.put("studentid_4_andOr", 0)
        params.put("studentid_searchEleId", buyerId)
        params.put("studentid_searchEle", buyerId)
        params.put("orderstatus_p_dicCond_pld", 0)
        params.put("orderstatus_p_andOr", 0)
        // A null status adds no status condition, so the list is not filtered by status.
        if (orderStatus != null) {
            var orderstatusstr =""
            //状态为2或5时传2,5，为3或4时传3,4，否则直接传状态值
            if (orderStatus == 2 || orderStatus==5 ){
                orderstatusstr ="2,5"
            }else if(orderStatus == 3 || orderStatus==4){
                orderstatusstr ="3,4"
            }else{
                // Any other status is sent alone, e.g. 7 becomes "7".
                orderstatusstr =""+orderStatus
            }
            params.put("orderstatusstrCond_dic", orderstatusstr)
        }

        launchRequest({ OrderApi.getInstance().getOrderList(params) }, {
            mView?.onGetOrderListResult(it.data)
        }, {mView?.onError(it)})

    }
}
