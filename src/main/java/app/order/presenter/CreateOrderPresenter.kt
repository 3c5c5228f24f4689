/*
 * Presenter for the order-creation screen: each method builds a parameter map, calls OrderApi and
 * hands the outcome to the attached view through mView, so callbacks are skipped while no view is
 * attached. ensureOrderData runs two requests side by side and reports success only when both
 * succeed. createOrder optionally adds coupon fields, and getCouponDetail picks an exact code
 * match from a list query. The methods share no state besides the view and need no call order.
 */
package app.order.presenter

import android.util.ArrayMap
import app.base.ui.BasePresenter
import app.coupon.bean.CouponJsonBean
import app.coupon.bean.DeleteOrderParams
import app.model.Result
import app.model.request.ListParams
import app.model.request.PageTypeParams
import app.order.api.OrderApi
import app.order.view.OrderCreateView
import app.util.UserSession
import com.google.gson.Gson
import kotlinx.coroutines.async

class CreateOrderPresenter : BasePresenter<OrderCreateView>() {

    fun ensureOrderData(mainId: String, oldOlder: Int) {

        val params1 = PageTypeParams(
          tableId = "18073",
          pageId = "22635",
          pageType = "7",
          mainId = mainId,
          mainTableId = "18073"
        ).params
        val params2 = DeleteOrderParams(oldOlder.toString()).params

        // The second block sends the same error text as the failure branch below, so the view
        // cannot tell the two apart.
        tryCacheOnUI({
            // Both async calls start before either await, so the two requests run concurrently
            // rather than one after the other.
            val request1 = async { launchForResult { OrderApi.instance.ensureOrderData(params1) } }
            val request2 = async { launchForResult { OrderApi.instance.cancelOrder(params2) } }
            val result1 = request1.await()
            val result2 = request2.await() // 执行取消操作
            // A failed cancel hides a successful ensure result, and the view then gets only the
            // error.
            if (result1 is Result.Success && result2 is Result.Success) {
              mView?.onEnsureOrderData(result1.data.data.initUpdateData)
            } else {
              mView?.onError("确认订单失败")
            }
        }, {
            mView?.onError("确认订单失败")
        })

      }

    fun createOrder(mainId: String, couponNum: String? = null) {
        val params = ArrayMap<String, Any?>()
        params["tableId"] = "18073"
        params["proId"] = "56df76b60cf2beac602aaed3"
        params["directSetIds"] = ",73"
        params["buttonType"] = "21"
        params["dataIds"] = mainId
        // The coupon values go in both as separate keys and inside the json string; for couponNum
        // "A1", YH is "A1" in both places.
        if (couponNum != null) {
            val user = UserSession.instance.userId
            params["ID"] = mainId
            params["YH"] = couponNum
            params["L"] = user
            val unpack = CouponJsonBean(
                    ID = mainId,
                    YH = couponNum,
                    L = user
            )
            params["json"] = Gson().toJson(unpack)
        }

        launchRequest({
                          OrderApi.instance.createOrder(
                                  params
                          )
                      },
                      {
                          // Only a positive ID counts as created; zero or a negative ID sends the
                          // server's message to the error callback.
                          if (it.data.ID > 0) {
                              mView?.onCreateOrderResult(it.data)
                          } else {
                              mView?.onCreateOrderError(it.data.message)
                          }
                      },
                      {
                          mView?.onCreateOrderError(it)
                      })
    }

    fun getCouponDetail(couponNum: String){
        val params = ListParams("18438", "25114", 1, 0, 5).params.apply {
                put("ifAjaxCount", true)
                put("YH_NUM_2_andOr", 0)
                put("YH_NUM_strCond_pld", 0)
                put("YH_NUM_strVal_pld", couponNum)
                put("pageType", 1)
        }
        launchRequest({ OrderApi.instance.getCouponDetail(
                params
                ) },{
            // The inner it is a row, not the response; empty rows or no exact YH_NUM match yield
            // null.
            val result = it.data.rows.firstOrNull { it.YH_NUM == couponNum }
            if (result==null){
                mView?.onGetCouponError("优惠码不存在")
            }else{
                mView?.onGetCouponResult(result)
            }

        },{
            mView?.onGetCouponError(it)
        })
    }
}
