/*
 * Turns order actions into requests through launchRequest and reports the outcome of each to the
 * attached view. Each method builds its request parameters, then passes launchRequest a request
 * lambda, a success handler and an error handler. The safe calls on mView skip reporting when no
 * view is attached.
 */
package app.order.presenter

import app.model.request.DetailParams
import app.base.model.request.SubmitParams
import app.base.ui.BasePresenter
import app.order.api.OrderApi
import app.coupon.bean.DeleteOrderParams
import app.order.view.OrderActionView

class OrderDetailPresenter: BasePresenter<OrderActionView>() {
    /**
     * 根据订单id获取订单编号
     */
    fun getOrderNumberById(orderId: String) {
        val params = DetailParams("18070", "23123", "7", orderId, "18070").params
        launchRequest({ OrderApi.instance.getOrderNumber(params) }, {
            val orderNumber = it.data.initUpdateData.aFM_1
            // A successful reply with a null or empty number is still reported as an error, so the
            // success callback only ever gets a non-empty number.
            if (orderNumber.isNullOrEmpty()) {
                mView?.onGetOrderNumberError("获取订单编号失败")
                return@launchRequest
            }
            mView?.onGetOrderNumberSuccess(orderNumber)
        }, {
            mView?.onGetOrderNumberError(it)
        })
    }

    /**
     * 获取订单详情
     */
    fun getOrderDetail(orderNum: String) {
        launchRequest({ OrderApi.instance.getOrderDetail(orderNum) }, {
            val rows = it.data.rows
            if (rows.isNullOrEmpty()) {
                mView?.onGetOrderDetailError()
                return@launchRequest
            }
            // Only the first row is passed on; any later rows are ignored.
            val orderBean = rows[0]
            mView?.onGetOrderDetailSuccess(orderBean)
        }, {
            mView?.onGetOrderDetailError()
        })
    }

    /**
     * 订单退款申请
     */
    fun refundOrder(orderId: String,reason: Int ,note: String) {
        val params = SubmitParams("18224", "24321", orderId).params
        // Extra fields go into the map from SubmitParams, with the order id sent again as
        // mainWjId.
        params.apply {
            put("proId", "56df76b60cf2beac602aaed3")
            put("sourceType", 1)
            put("mainWjId", orderId)
            put("t0_au_18224_24321_48522", reason)
            put("REFUND_REASON", note)
        }
        launchRequest({ OrderApi.instance.refundOrder(params) }, {
            // Data of zero or less reports false, the same as a failed request.
            mView?.onRefundOrder(it.data > 0)
        }, {
            mView?.onRefundOrder(false)
        })
    }

    /**
     * 取消订单申请
     */
    fun cancelOrder(orderId: String) {
        val params = DeleteOrderParams(orderId).params
        launchRequest({ OrderApi.instance.cancelOrder(params) }, {
            // Any successful reply reports true without reading the response data.
            mView?.onCancelOrder(true)
        }, {
            mView?.onCancelOrder(false)
        })
    }
}
